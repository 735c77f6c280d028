/*
 * Action1 bound to one UserRepository. It is placed after the cities response is unwrapped and
 * stores each emitted city list as that repository's cities.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.domain.City;

import java.util.List;

final class CityListAction implements rx.functions.Action1 {
    private final UserRepository repository;

    private CityListAction(UserRepository repository) {
        this.repository = repository;
    }

    public static rx.functions.Action1 create(UserRepository repository) {
        return new CityListAction(repository);
    }

    @Override
    public void call(Object x) {
        List<City> _x = (List<City>) x;
        repository.setCities(_x);
    }
}
