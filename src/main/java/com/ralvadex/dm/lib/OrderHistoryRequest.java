/*
 * Fetches an order's state history over the network. loadDataFromNetwork calls fetchOrderHistory,
 * which asks the API client for the history of orderId and wraps the returned list in a States
 * object. OrderHistoryListener receives that object.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.State.States;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

class OrderHistoryRequest extends DmSpiceRequest {
  final OrderDetailActivity activity;
  final String orderId;

  OrderHistoryRequest(OrderDetailActivity activity, Class resultClass, String orderId) {
    super(resultClass);
    this.activity = activity;
    this.orderId = orderId;
  }

  @Override
  public Object loadDataFromNetwork() throws Exception {
    return fetchOrderHistory();
  }

  public States fetchOrderHistory() throws Exception {
    // getService() is cast to DmNetworkClient to reach its API, so the request depends on the
    // service being that client type.
    DmNetworkClient networkClient = (DmNetworkClient) getService();
    States list = new States(networkClient.getApi().getOrdersHistory(orderId).getList());
    return list;
  }
}
