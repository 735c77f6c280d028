/*
 * Click listener that forwards each click to the wrapped ServiceDateDialog's onPrevClicked;
 * instances come only from create.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;

final class SaveClickDelegate implements View.OnClickListener {
    private final ServiceDateDialog dialog;

    private SaveClickDelegate(ServiceDateDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ServiceDateDialog dialog) {
        return new SaveClickDelegate(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.onPrevClicked(view);
    }
}
