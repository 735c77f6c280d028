/*
 * Background network request that loads the current user's vehicles through the app API for the
 * registration flow.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

class RegistrationVehiclesLoader
  extends DmSpiceRequest<UserVehicle.UserVehicleList>
{
  final ServiceRegistrationActivity registrationActivity;
  
  RegistrationVehiclesLoader(ServiceRegistrationActivity serviceRegistrationActivity, Class requestClass)
  {
    super(requestClass);
    registrationActivity = serviceRegistrationActivity;
  }
  
  @Override
  public UserVehicle.UserVehicleList loadDataFromNetwork()
    throws Exception
  {
    return fetchUserVehicles();
  }
  
  public UserVehicle.UserVehicleList fetchUserVehicles()
    throws Exception
  {
    // Only the list is taken from the API response, and it is wrapped in a new UserVehicleList
    // rather than returned as received.
    return new UserVehicle.UserVehicleList(((DmNetworkClient)getService()).getApi().getUserVehicles().getList());
  }
}
