/*
 * Background network request that deletes a registration request on the server, picking the API
 * endpoint from the request type given to the constructor.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

import retrofit.client.Response;

class RegistrationDeleteRequest
  extends DmSpiceRequest<Response>
{
  final ServiceRegistrationActivity registrationActivity;
  final int requestType;
  final String requestId;
  
  RegistrationDeleteRequest(ServiceRegistrationActivity serviceRegistrationActivity, Class requestClass, int type, String id)
  {
    super(requestClass);
    registrationActivity = serviceRegistrationActivity;
    requestType = type;
    requestId = id;
  }
  
  @Override
  public Response loadDataFromNetwork()
    throws Exception
  {
    return deleteRequest();
  }
  
  public Response deleteRequest()
    throws Exception
  {
    // TO maps to the plan service endpoint and SO to the service endpoint. Any other type value,
    // including an unknown one, falls through to the test drive endpoint.
    if (requestType == ModuleType.TO.getId()) {
      return ((DmNetworkClient)getService()).getApi().deletePlanServiceRequest(requestId);
    }
    if (requestType == ModuleType.SO.getId()) {
      return ((DmNetworkClient)getService()).getApi().deleteServiceRequest(requestId);
    }
    return ((DmNetworkClient)getService()).getApi().deleteTestDriveRequest(requestId);
  }
}
