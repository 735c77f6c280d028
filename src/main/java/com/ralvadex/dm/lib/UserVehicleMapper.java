/*
 * Stateless shared Rx function mapping a UserVehicle to the result of
 * DmApplication.fetchVehicleInfo; inputs that are not UserVehicle fail the cast.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.UserVehicle;

import rx.functions.Func1;

final class UserVehicleMapper implements Func1 {

    private static final UserVehicleMapper instance = new UserVehicleMapper();

    private UserVehicleMapper() {}

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return DmApplication.fetchVehicleInfo((UserVehicle) o);
    }
}
