/*
 * Forwards each click to the owning OfferViewerFragment's onThumbnailClicked, passing the clicked
 * view.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

final class ViewClickForwarder implements View.OnClickListener {
    private final OfferViewerFragment owner;

    private ViewClickForwarder(OfferViewerFragment owner) {
        this.owner = owner;
    }

    /**
     * Each call returns a new forwarder bound to the given fragment.
     */
    public static View.OnClickListener create(OfferViewerFragment owner) {
        return new ViewClickForwarder(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onThumbnailClicked(view);
    }
}
