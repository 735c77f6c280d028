/*
 * Forwards each click to the owning OfferViewerFragment's onServiceClicked, passing the clicked
 * view.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

final class ViewClickForwarderTwo implements View.OnClickListener {
    private final OfferViewerFragment owner;

    private ViewClickForwarderTwo(OfferViewerFragment owner) {
        this.owner = owner;
    }

    /**
     * Each call returns a new forwarder bound to the given fragment.
     */
    public static View.OnClickListener create(OfferViewerFragment owner) {
        return new ViewClickForwarderTwo(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onServiceClicked(view);
    }
}
