/*
 * City listener that InsuranceFormDataListener hands to the dealer city dialog. It reaches the
 * activity through that listener's owner field and keeps the current dealer only when its city
 * matches the chosen one.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.domain.City;

class InsuranceCityDealerResetListener extends CitySelectionListener {
   final InsuranceFormDataListener outer;

   InsuranceCityDealerResetListener(InsuranceFormDataListener listener) {
      this.outer = listener;
   }

   @Override
   public void onCitySelected(City city) {
      // Choosing a different city clears a selected dealer located elsewhere.
      if(this.outer.owner.dealer != null && !city.isEquals(this.outer.owner.dealer.city)) {
         this.outer.owner.setDealer(null);
      }

   }
}
