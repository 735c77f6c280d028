/*
 * Holds only the owning CarInsuranceActivity and sends every click to its showDealerPicker,
 * whatever view was clicked.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class InsuranceDealerRowClickListener implements android.view.View.OnClickListener {
   final CarInsuranceActivity owner;

   InsuranceDealerRowClickListener(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View v) {
      // Dealer row tap opens the dealer picker.
      this.owner.showDealerPicker();
   }
}
