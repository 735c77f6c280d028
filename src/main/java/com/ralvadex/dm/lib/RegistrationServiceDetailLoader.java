/*
 * Fetches the service detail for one entry of a service list, using the dealer and vehicle
 * currently held in the app's local data store. loadDataFromNetwork returns the result as a plain
 * Object.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.ServiceDetail;
import com.ralvadex.dm.lib.domain.ServiceList;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

class RegistrationServiceDetailLoader extends DmSpiceRequest
{
  final ServiceRegistrationActivity activity;
  final ServiceList serviceList;

  RegistrationServiceDetailLoader(ServiceRegistrationActivity activity, Class requestClass, ServiceList serviceList)
  {
    super(requestClass);
    this.activity = activity;
    this.serviceList = serviceList;
  }

  @Override
  public Object loadDataFromNetwork()
    throws Exception
  {
    return loadServiceDetail();
  }

  public ServiceDetail loadServiceDetail()
    throws Exception
  {
    // Needs a stored dealer and a stored user vehicle with a model before it runs; the arguments
    // are the dealer id, the model id and the list entry's id, in that order.
    return ((DmNetworkClient)getService()).getApi().getServiceDetail(this.activity.app.getLocalDataStore().getDealer().dealerId, this.activity.app.getLocalDataStore().getUserVehicle().model.id, this.serviceList.id);
  }
}
