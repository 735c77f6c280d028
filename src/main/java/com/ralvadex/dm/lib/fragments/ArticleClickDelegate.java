/*
 * Forwards clicks on a view to the owning NewsArticleFragment's handleArticleClick. Each listener
 * from the static factory is bound to one fragment.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

final class ArticleClickDelegate implements View.OnClickListener {

    public static View.OnClickListener create(NewsArticleFragment parent) {
        return new ArticleClickDelegate(parent);
    }

    private final NewsArticleFragment parent;

    private ArticleClickDelegate(NewsArticleFragment _parent) {
        parent = _parent;
    }

    @Override
    public void onClick(View v) {
        parent.handleArticleClick(v);
    }
}
