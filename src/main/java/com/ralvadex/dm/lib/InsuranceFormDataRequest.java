/*
 * Loads everything the insurance form needs in one background call and packs it into a
 * BrandAccountData. That means the brand list, the user, and the dealers limited to the owner's
 * dealerIds. The three calls run in order, and an exception from any of them aborts the whole
 * load.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

class InsuranceFormDataRequest extends DmSpiceRequest {
   final CarInsuranceActivity owner;

   InsuranceFormDataRequest(CarInsuranceActivity activity, Class type) {
      super(type);
      this.owner = activity;
   }

   @Override
   public Object loadDataFromNetwork() throws Exception {
      return this.fetchFormData();
   }

   public BrandAccountData fetchFormData() throws Exception {
      BrandAccountData result = new BrandAccountData();
      result.brands = ((DmNetworkClient)this.getService()).getApi().getBrands().getList();
      result.user = ((DmNetworkClient)this.getService()).getApi().getUser();
      // dealerIds is read when the request runs, so ids set from extras in onCreate apply.
      result.dealers = Dealer.filterDealerListByIds(((DmNetworkClient)this.getService()).getDealers(null, null, false, true).list, this.owner.dealerIds);
      return result;
   }
}
