package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.domain.City;

class CarInsuranceActivity$21 extends CitySelectionListener {
   final CarInsuranceActivity owner;

   CarInsuranceActivity$21(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onCitySelected(City city) {
      this.owner.showDealerPicker();
   }
}
