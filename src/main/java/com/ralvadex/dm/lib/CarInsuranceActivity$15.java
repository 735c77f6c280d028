package com.ralvadex.dm.lib;

import android.view.View;

class CarInsuranceActivity$15 implements android.view.View.OnClickListener {
   final CarInsuranceActivity owner;

   CarInsuranceActivity$15(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View v) {
      // Dealer row tap opens the dealer picker.
      this.owner.showDealerPicker();
   }
}
