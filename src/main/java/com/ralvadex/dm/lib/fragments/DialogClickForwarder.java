/*
 * Forwards dialog button clicks to the owning OfferViewerFragment's onCallbackConfirmed, passing
 * the dialog and the which index unchanged.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.DialogInterface;

final class DialogClickForwarder implements DialogInterface.OnClickListener {
    private final OfferViewerFragment owner;

    private DialogClickForwarder(OfferViewerFragment owner) {
        this.owner = owner;
    }

    /**
     * Each call returns a new forwarder bound to the given fragment.
     */
    public static DialogInterface.OnClickListener create(OfferViewerFragment owner) {
        return new DialogClickForwarder(owner);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.onCallbackConfirmed(dialog, which);
    }
}
