package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.Callback2;

/**
 * Callback2 that reloads the activity's vehicle when invoked. Instances come only from create.
 */
final class ProfileCarRefreshListener implements Callback2 {

    private final ProfileCarActivity activity;

    private ProfileCarRefreshListener(ProfileCarActivity activity) {
        this.activity = activity;
    }

    public static Callback2 create(ProfileCarActivity activity) {
        return new ProfileCarRefreshListener(activity);
    }

    @Override public void invoke() {
        activity.reloadVehicle();
    }
}
