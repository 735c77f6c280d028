package com.ralvadex.dm.lib.domain;

import java.util.List;

public class UserVehicle$UserVehicleList {
    public List<UserVehicle> list;

    /**
     * Keeps the given list itself, not a copy. Null is accepted.
     */
    public UserVehicle$UserVehicleList(List<UserVehicle> list) {
        this.list = list;
    }
}
