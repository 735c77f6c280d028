/*
 * Shared Func1 that unwraps a DmList of cities into its inner list, before CityListAction stores
 * that list in the repository.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.DmList;

final class CityListGetter implements rx.functions.Func1 {
    private static final CityListGetter INSTANCE = new CityListGetter();

    private CityListGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object x) {
        DmList<City> _x = (DmList<City>) x;
        return _x.getList();
    }
}
