/*
 * Shared Func3 used as the zip combiner in UserRepository.loadAll. It takes the user, the vehicle
 * list and the city list and passes them to allLoaded, which returns TRUE. Each complete triple
 * therefore becomes a single true.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.List;

final class AllLoadedFunc implements rx.functions.Func3 {
    private static final AllLoadedFunc INSTANCE = new AllLoadedFunc();

    private AllLoadedFunc() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object one, Object two, Object three) {
        User _one = (User) one;
        List<UserVehicle> _two = (List<UserVehicle>) two;
        List<City> _three = (List<City>) three;
        return (UserRepository.allLoaded(_one,_two,_three));
    }
}
