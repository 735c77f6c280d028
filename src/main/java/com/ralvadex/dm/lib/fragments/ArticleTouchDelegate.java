/*
 * Shares one stateless touch listener that passes every touch event to NewsArticleFragment's
 * static handler, and whose result decides whether the event is consumed.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.MotionEvent;
import android.view.View;

final class ArticleTouchDelegate implements View.OnTouchListener {

    private static final ArticleTouchDelegate instance = new ArticleTouchDelegate();

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    private ArticleTouchDelegate() {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return NewsArticleFragment.handleArticleTouch(v, event);
    }
}
