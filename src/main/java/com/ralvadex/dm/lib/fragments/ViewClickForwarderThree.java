/*
 * Forwards each click to the owning OfferViewerFragment's onOrderClicked, passing the clicked
 * view.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

final class ViewClickForwarderThree implements View.OnClickListener {
    private final OfferViewerFragment owner;

    private ViewClickForwarderThree(OfferViewerFragment owner) {
        this.owner = owner;
    }

    /**
     * Each call returns a new forwarder bound to the given fragment.
     */
    public static View.OnClickListener create(OfferViewerFragment owner) {
        return new ViewClickForwarderThree(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onOrderClicked(view);
    }
}
