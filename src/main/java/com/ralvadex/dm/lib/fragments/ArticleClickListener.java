/*
 * Click listener that passes the clicked view to NewsArticleFragment.showArticle; instances come
 * only from create, because the constructor is private.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

final class ArticleClickListener implements View.OnClickListener {
    private final NewsArticleFragment fragment;

    private ArticleClickListener(final NewsArticleFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final NewsArticleFragment fragment) {
        return new ArticleClickListener(fragment);
    }

    @Override
    public void onClick(final View v) {
        fragment.showArticle(v);
    }
}
