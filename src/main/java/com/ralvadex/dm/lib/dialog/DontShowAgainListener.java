/*
 * Forwards clicks on the startup-mode "don't show again" view to
 * PreferredBrandDialog.onDontShowAgainClicked, which calls the callback's onReset and then
 * dismisses, but only when a callback is set.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;

final class DontShowAgainListener implements View.OnClickListener {
    private final PreferredBrandDialog dialog;

    private DontShowAgainListener(PreferredBrandDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(PreferredBrandDialog dialog) {
        return new DontShowAgainListener(dialog);
    }



    @Override
    public void onClick(View view) {
        dialog.onDontShowAgainClicked(view);
    }
}
