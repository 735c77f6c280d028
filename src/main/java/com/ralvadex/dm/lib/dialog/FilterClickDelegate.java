/*
 * Click listener that forwards each click to the wrapped ServiceDateDialog's onNextClicked;
 * instances come only from create.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;

final class FilterClickDelegate implements View.OnClickListener {
    private final ServiceDateDialog dialog;

    private FilterClickDelegate(ServiceDateDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ServiceDateDialog dialog) {
        return new FilterClickDelegate(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.onNextClicked(view);
    }
}
