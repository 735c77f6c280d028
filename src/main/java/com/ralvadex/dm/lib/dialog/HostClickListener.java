/*
 * Click listener that forwards each click, with its view, to the date dialog's onNextClicked; the
 * private constructor leaves create as the only way to get one.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;

final class HostClickListener implements View.OnClickListener {
    private final ServiceDateDialog host;

    private HostClickListener(ServiceDateDialog serviceDateDialog) {
        this.host = serviceDateDialog;
    }

    public static View.OnClickListener create(ServiceDateDialog serviceDateDialog) {
        return new HostClickListener(serviceDateDialog);
    }

    @Override
    public void onClick(View view) {
        this.host.onNextClicked(view);
    }
}
