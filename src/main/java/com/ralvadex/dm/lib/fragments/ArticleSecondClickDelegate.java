/*
 * Forwards clicks to the owning NewsArticleFragment's handleArticleClick2, a click route separate
 * from ArticleClickDelegate. Each instance is bound to one fragment.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

final class ArticleSecondClickDelegate implements View.OnClickListener {

    public static View.OnClickListener create(NewsArticleFragment parent) {
        return new ArticleSecondClickDelegate(parent);
    }

    private final NewsArticleFragment parent;

    private ArticleSecondClickDelegate(NewsArticleFragment _parent) {
        parent = _parent;
    }

    @Override
    public void onClick(View v) {
        parent.handleArticleClick2(v);
    }

}
