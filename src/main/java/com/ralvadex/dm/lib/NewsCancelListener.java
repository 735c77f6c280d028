package com.ralvadex.dm.lib;

import android.content.DialogInterface;

/**
 * Forwards dialog cancellation to NewsActivity$1 through access$2900, passing the cancelled dialog
 * unchanged.
 */
final class NewsCancelListener implements DialogInterface.OnCancelListener {
    private final NewsActivity$1 owner;

    private NewsCancelListener(final NewsActivity$1 owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnCancelListener create(final NewsActivity$1 owner) {
        return new NewsCancelListener(owner);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        NewsActivity$1.access$2900(this.owner, dialog);
    }
}
