/*
 * Click listener for the brand dialog's choose button; it keeps the wheel so that on click
 * PreferredBrandDialog.onConfirm can read the wheel's current selection and report it to the
 * callback.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;

import com.ralvadex.dm.lib.ui.wheelview.widget.WheelView;

final class ChooseClickListener implements View.OnClickListener {
    private final PreferredBrandDialog dialog;
    private final WheelView wheelView;

    private ChooseClickListener(PreferredBrandDialog dialog, WheelView wheelView) {
        this.dialog = dialog;
        this.wheelView = wheelView;
    }

    public static View.OnClickListener create(PreferredBrandDialog dialog, WheelView wheelView) {
        return new ChooseClickListener(dialog, wheelView);
    }



    @Override
    public void onClick(View view) {
        dialog.onConfirm(wheelView, view);
    }
}
