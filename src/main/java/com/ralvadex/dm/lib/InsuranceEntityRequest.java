/*
 * Background request whose loadDataFromNetwork returns the InsuranceEntity from the
 * DmNetworkClient API's getInsurance call. The service id is fixed at construction, so one
 * instance always fetches the same request.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.InsuranceEntity;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

/**
 * Fetches an existing insurance request by the service id captured at construction.
 */
class InsuranceEntityRequest extends DmSpiceRequest {
   final CarInsuranceActivity owner;
   final String serviceId;

   InsuranceEntityRequest(CarInsuranceActivity activity, Class type, String serviceId) {
      super(type);
      this.owner = activity;
      this.serviceId = serviceId;
   }

   @Override
   public Object loadDataFromNetwork() throws Exception {
      return this.fetchInsuranceEntity();
   }

   public InsuranceEntity fetchInsuranceEntity() throws Exception {
      // getService must return a DmNetworkClient, or this cast throws ClassCastException.
      return ((DmNetworkClient)this.getService()).getApi().getInsurance(this.serviceId);
   }
}
