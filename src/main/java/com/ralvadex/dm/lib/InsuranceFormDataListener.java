/*
 * Applies the data loaded by InsuranceFormDataRequest to CarInsuranceActivity. It opens the
 * dealer-city dialog over the dealer list, then picks default dealer and brand selections. Only
 * after that does it attach the owner's click listeners.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

class InsuranceFormDataListener extends DmRequestListener<BrandAccountData> {
   final CarInsuranceActivity owner;

   InsuranceFormDataListener(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onResult(BrandAccountData data) {
      List<Dealer> list = data.dealers;
      DisplayUtils.showDealerCityDialog(this.activity, list, new InsuranceCityDealerResetListener(this));
      // A dealer is preselected only when exactly one exists. A list of three leaves the choice to
      // applyUserDealer or the user.
      if(list.size() == 1) {
         this.owner.setDealer(list.get(0));
      }

      this.owner.applyUserDealer(this.activity, list, data.user);
      this.owner.brands = data.brands;
      if(this.owner.brands != null) {
         // A brandId already held by the owner wins: its brand is looked up in the loaded list.
         // Otherwise a single-brand list is preselected. A null list leaves the brand as it was.
         if(this.owner.brandId != null) {
            this.owner.setBrand(Brand.findItem(this.owner.brands, this.owner.brandId));
         } else if(this.owner.brands.size() == 1) {
            this.owner.setBrand((Brand)this.owner.brands.get(0));
         }
      }

      // Listeners are attached only after the selections are applied.
      this.owner.wireClickListeners();
   }
}
