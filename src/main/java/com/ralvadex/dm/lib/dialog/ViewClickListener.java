/*
 * Click listener that forwards each click, with its view, to the car delete dialog's onOkClicked;
 * instances come only from create, because the constructor is private.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
    private final CarDeleteDialog handler;

    private ViewClickListener(CarDeleteDialog carDeleteDialog) {
        this.handler = carDeleteDialog;
    }

    public static View.OnClickListener create(CarDeleteDialog carDeleteDialog) {
        return new ViewClickListener(carDeleteDialog);
    }

    @Override
    public void onClick(View view) {
        this.handler.onOkClicked(view);
    }
}
