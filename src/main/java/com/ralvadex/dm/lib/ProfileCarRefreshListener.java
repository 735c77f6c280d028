package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.CarDeleteListener;

/**
 * CarDeleteListener that reloads the activity's vehicle when invoked. Instances come only from create.
 */
final class ProfileCarRefreshListener implements CarDeleteListener {

    private final ProfileCarActivity activity;

    private ProfileCarRefreshListener(ProfileCarActivity activity) {
        this.activity = activity;
    }

    public static CarDeleteListener create(ProfileCarActivity activity) {
        return new ProfileCarRefreshListener(activity);
    }

    @Override public void invoke() {
        activity.reloadVehicle();
    }
}
