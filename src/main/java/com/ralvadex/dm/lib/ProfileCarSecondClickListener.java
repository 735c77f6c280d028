/*
 * Click listener that forwards every click, with its view, to
 * ProfileCarActivity.checkStoragePermission; because the constructor is private, create is the
 * only way to make one.
 */
package com.ralvadex.dm.lib;

import android.view.View;

final class ProfileCarSecondClickListener implements View.OnClickListener {

    private final ProfileCarActivity activity;

    private ProfileCarSecondClickListener(ProfileCarActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProfileCarActivity activity) {
        return new ProfileCarSecondClickListener(activity);
    }

    @Override public void onClick(View v) {
        activity.checkStoragePermission(v);
    }
}
