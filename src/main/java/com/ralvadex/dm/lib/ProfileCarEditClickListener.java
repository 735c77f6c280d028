/*
 * Click listener that forwards every click, with the clicked view, to
 * ProfileCarActivity.openHistory; because the constructor is private, instances come only from
 * create.
 */
package com.ralvadex.dm.lib;

import android.view.View;

final class ProfileCarEditClickListener implements View.OnClickListener {

    private final ProfileCarActivity activity;

    private ProfileCarEditClickListener(ProfileCarActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProfileCarActivity activity) {
        return new ProfileCarEditClickListener(activity);
    }

    @Override public void onClick(View v) {
        activity.openHistory(v);
    }
}
