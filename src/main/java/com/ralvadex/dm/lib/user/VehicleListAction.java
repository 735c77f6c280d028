/*
 * Action1 bound to one UserRepository. After the vehicles response is unwrapped, it passes each
 * list to updateVehicleCache, which replaces the list and rebuilds the id index without
 * dispatching an event.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.List;

final class VehicleListAction implements rx.functions.Action1 {
    private final UserRepository repository;

    private VehicleListAction(UserRepository repository) {
        this.repository = repository;
    }

    public static rx.functions.Action1 create(UserRepository repository) {
        return new VehicleListAction(repository);
    }

    @Override
    public void call(Object x) {
        final List<UserVehicle> _x = (List<UserVehicle>) x;
        this.repository.updateVehicleCache(_x);
    }
}
