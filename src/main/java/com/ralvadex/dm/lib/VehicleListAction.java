/*
 * A stateless singleton Rx action that casts each emitted object to a list of UserVehicle and
 * passes it to ServiceBookLauncher.publishVehicles.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.List;

final class VehicleListAction implements rx.functions.Action1 {

  private static final VehicleListAction instance = new VehicleListAction ();

  private VehicleListAction () {}

  public static rx.functions.Action1 getInstance () {
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void call (Object vehicles) {
    // The cast is unchecked, so a value that is not a List fails here with a ClassCastException.
    ServiceBookLauncher.publishVehicles ((List<UserVehicle>) vehicles);
  }
}
