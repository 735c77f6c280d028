/*
 * Ignores the City it receives and reopens the owner's dealer picker after each city selection.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.domain.City;

class InsuranceCityReselectedListener extends CitySelectionListener {
   final CarInsuranceActivity owner;

   InsuranceCityReselectedListener(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onCitySelected(City city) {
      this.owner.showDealerPicker();
   }
}
