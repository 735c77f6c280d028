/*
 * Click listener, made only through create, that forwards each click and its view to
 * EditProfileHeaderActivity.onSaveClick.
 */
package com.ralvadex.dm.lib;

import android.view.View;

final class ProfileHeaderClickListener implements View.OnClickListener {

    private final EditProfileHeaderActivity activity;

    private ProfileHeaderClickListener(EditProfileHeaderActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EditProfileHeaderActivity activity) {
        return new ProfileHeaderClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSaveClick(view);
    }
}
