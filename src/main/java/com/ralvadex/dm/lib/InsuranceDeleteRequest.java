/*
 * Background request that deletes an insurance request on the server by the service id given at
 * construction. loadDataFromNetwork delegates to deleteInsuranceEntity. The class passed to the
 * superclass is the result type the request declares.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

import retrofit.client.Response;

class InsuranceDeleteRequest extends DmSpiceRequest {
   final CarInsuranceActivity owner;
   final String serviceId;

   InsuranceDeleteRequest(CarInsuranceActivity activity, Class type, String serviceId) {
      super(type);
      this.owner = activity;
      this.serviceId = serviceId;
   }

   @Override
   public Object loadDataFromNetwork() throws Exception {
      return this.deleteInsuranceEntity();
   }

   /**
    * Only success matters, so the raw Response is returned and never parsed.
    */
   public Response deleteInsuranceEntity() throws Exception {
      // getService must return a DmNetworkClient; any other service makes this cast throw
      // ClassCastException.
      return ((DmNetworkClient)this.getService()).getApi().deleteInsurance(this.serviceId);
   }
}
