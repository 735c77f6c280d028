/*
 * Forwards the cancel event of a NewsFilterDialog to its handleCancel method, which ignores the
 * passed interface and dismisses the dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    private final NewsFilterDialog dialog;

    private CancelListener(NewsFilterDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnCancelListener create(NewsFilterDialog dialog) {
        return new CancelListener(dialog);
    }



    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.handleCancel(dialogInterface);
    }
}
