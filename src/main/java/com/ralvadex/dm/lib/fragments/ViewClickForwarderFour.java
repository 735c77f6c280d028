/*
 * Forwards each click to the owning OfferViewerFragment's onCallClicked, passing the clicked view.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

final class ViewClickForwarderFour implements View.OnClickListener {
    private final OfferViewerFragment owner;

    private ViewClickForwarderFour(OfferViewerFragment owner) {
        this.owner = owner;
    }

    /**
     * Each call returns a new forwarder bound to the given fragment.
     */
    public static View.OnClickListener create(OfferViewerFragment owner) {
        return new ViewClickForwarderFour(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onCallClicked(view);
    }
}
