package com.ralvadex.dm.lib;

import android.content.DialogInterface;

/**
 * Forwards dialog cancellation to the owning NewsActivity, which then shows the list.
 */
final class NewsCancelListener implements DialogInterface.OnCancelListener {
    private final NewsActivity owner;

    private NewsCancelListener(final NewsActivity owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnCancelListener create(final NewsActivity owner) {
        return new NewsCancelListener(owner);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        this.owner.showList();
    }
}
