/*
 * Holds what one background load returns: the user's vehicles, a fine-check form, and the fragment
 * that asked for them.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.FineCheckEntity;
import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.List;

class FinesData {
    public List<UserVehicle> vehicles;
    public FineCheckEntity fineCheck;
    final FinesFragment fragment;

    FinesData(FinesFragment fragment) {
        this.fragment = fragment;
    }
}
