/*
 * Shared Func1 that unwraps a DmList of user vehicles into its inner list, so VehicleListAction
 * receives a plain List.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.domain.UserVehicle;

final class VehicleListGetter implements rx.functions.Func1 {
    private static final VehicleListGetter INSTANCE = new VehicleListGetter();

    private VehicleListGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object x) {
        DmList<UserVehicle> _x = (DmList<UserVehicle>) x;
        return _x.getList();
    }
}
