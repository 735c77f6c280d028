/*
 * Handles the state-history result for OrderDetailActivity. It stores the result's list in the
 * activity's states and builds a StateOrderAdapter over it, or over a new empty list when it is
 * null or empty. It then calls attachAdapter, which skips the empty case.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.adapter.StateOrderAdapter;
import com.ralvadex.dm.lib.domain.State.States;
import com.ralvadex.dm.lib.network.DmRequestListener;

import java.util.ArrayList;

class OrderHistoryListener extends DmRequestListener<States> {
  final OrderDetailActivity orderActivity;

  OrderHistoryListener(OrderDetailActivity activity) {
    orderActivity = activity;
  }

  @Override
  public void onResult(States result) {
    orderActivity.states =  result.list;
    if(orderActivity.states != null && !orderActivity.states.isEmpty()) {
      orderActivity.adapter = new StateOrderAdapter(activity, orderActivity.states);
    } else {
      orderActivity.adapter = new StateOrderAdapter(activity, new ArrayList<>());
    }
    orderActivity.attachAdapter();
  }
}
