package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.UserVehicle;

import rx.b.g;

/**
 * Stateless shared instance. Input must be a UserVehicle; the result comes from
 * DmApplication.fetchVehicleInfo.
 */
final class UserVehicleMapper implements g {

    private static final UserVehicleMapper instance = new UserVehicleMapper();

    private UserVehicleMapper() {}

    public static g getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return DmApplication.fetchVehicleInfo((UserVehicle) o);
    }
}
