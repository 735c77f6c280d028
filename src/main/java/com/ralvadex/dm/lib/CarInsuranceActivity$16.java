package com.ralvadex.dm.lib;

import android.view.View;

class CarInsuranceActivity$16 implements android.view.View.OnClickListener {
   final CarInsuranceActivity owner;

   CarInsuranceActivity$16(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View v) {
      // Brand row tap opens the brand picker.
      this.owner.showBrandPicker();
   }
}
