package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.UserVehicle;

import rx.b.g;

/**
 * Stateless shared instance. Input must be a UserVehicle; the result comes from
 * DmApplication.isVehicleVinValid.
 */
final class DmVehicleMapper implements g {

    private static final DmVehicleMapper instance = new DmVehicleMapper();

    private DmVehicleMapper() {}

    public static g getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return DmApplication.isVehicleVinValid((UserVehicle) o);
    }
}
