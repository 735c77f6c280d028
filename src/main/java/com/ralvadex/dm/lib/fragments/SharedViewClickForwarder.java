/*
 * Passes every click to the static OfferViewerFragment.noop with the clicked view, using one
 * shared instance.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

final class SharedViewClickForwarder implements View.OnClickListener {
    private static final SharedViewClickForwarder instance;

    private SharedViewClickForwarder() {
    }

    static {
        instance = new SharedViewClickForwarder();
    }

    /**
     * Always returns the same instance, which the static initializer builds.
     */
    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        OfferViewerFragment.noop(view);
    }
}
