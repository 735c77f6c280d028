/*
 * Holds vehicle and order lists for one WorkOrderActivity, which is fixed at construction. Both
 * lists stay null until assigned.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Order;
import com.ralvadex.dm.lib.domain.UserVehicle;

import java.util.List;

class WorkOrderData {

  public List<UserVehicle> vehicles;
  public List<Order> orders;
  final WorkOrderActivity activity;

  WorkOrderData (WorkOrderActivity activity) {
    this.activity = activity;
  }

}
