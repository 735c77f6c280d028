/*
 * Background request that registers a new insurance request. loadDataFromNetwork runs three calls
 * in order: makeFavorite for the chosen dealer, a fetch of the user profile, and then the POST of
 * an InsuranceRequestEntity built from type, dealer id and brand id. The server's InsuranceEntity
 * is the result. An exception from either earlier call ends the chain before the registration call
 * is made.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.InsuranceEntity;
import com.ralvadex.dm.lib.domain.network.InsuranceRequestEntity;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

class InsuranceRegisterRequest extends DmSpiceRequest {
   final CarInsuranceActivity owner;
   final String dealerId;
   final int insuranceType;
   final String brandId;

   InsuranceRegisterRequest(CarInsuranceActivity activity, Class type, String dealerId, int insuranceType, String brandId) {
      super(type);
      this.owner = activity;
      this.dealerId = dealerId;
      this.insuranceType = insuranceType;
      this.brandId = brandId;
   }

   @Override
   public Object loadDataFromNetwork() throws Exception {
      return this.createInsuranceEntity();
   }

   public InsuranceEntity createInsuranceEntity() throws Exception {
      ((DmNetworkClient)this.getService()).getApi().makeFavorite(this.dealerId, new Object());
      ((DmNetworkClient)this.getService()).fetchUserProfile();
      InsuranceRequestEntity requestEntity = new InsuranceRequestEntity(this.insuranceType, this.dealerId, this.brandId);
      return ((DmNetworkClient)this.getService()).getApi().registerInsurance(requestEntity);
   }
}
