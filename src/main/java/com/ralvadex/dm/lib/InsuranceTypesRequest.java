/*
 * Background request for the insurance type list: it calls the API's getInsuranceTypes and wraps
 * the returned list in a new InsuranceTypesList, which InsuranceTypesLoadedListener then stores on
 * the activity.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.InsuranceType;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

class InsuranceTypesRequest extends DmSpiceRequest {
   final CarInsuranceActivity owner;

   InsuranceTypesRequest(CarInsuranceActivity activity, Class type) {
      super(type);
      this.owner = activity;
   }

   @Override
   public Object loadDataFromNetwork() throws Exception {
      return this.fetchInsuranceTypes();
   }

   public InsuranceType.InsuranceTypesList fetchInsuranceTypes() throws Exception {
      return new InsuranceType.InsuranceTypesList(((DmNetworkClient)this.getService()).getApi().getInsuranceTypes().getList());
   }
}
