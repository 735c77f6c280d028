/*
 * Holds only the owning CarInsuranceActivity and sends every click to its showBrandPicker,
 * whatever view was clicked.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class InsuranceBrandRowClickListener implements android.view.View.OnClickListener {
   final CarInsuranceActivity owner;

   InsuranceBrandRowClickListener(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View v) {
      // Brand row tap opens the brand picker.
      this.owner.showBrandPicker();
   }
}
