/*
 * Click listener, made only through create, that forwards each click and its view to
 * EditProfileHeaderActivity.onPhotoClick.
 */
package com.ralvadex.dm.lib;

import android.view.View;

final class ProfileHeaderTapListener implements View.OnClickListener {

    private final EditProfileHeaderActivity activity;

    private ProfileHeaderTapListener(EditProfileHeaderActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EditProfileHeaderActivity activity) {
        return new ProfileHeaderTapListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onPhotoClick(view);
    }
}
