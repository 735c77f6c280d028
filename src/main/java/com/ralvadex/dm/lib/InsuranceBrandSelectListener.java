/*
 * Relays the brand picker's outcome to CarInsuranceActivity.setBrand. A chosen brand is applied,
 * and cancelling passes null, which clears any brand chosen before.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.Brand;

class InsuranceBrandSelectListener implements SelectListener<Brand> {
   final CarInsuranceActivity owner;

   InsuranceBrandSelectListener(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onItemSelected(Brand item) {
      this.owner.setBrand(item);
   }

   @Override
   public void onCancel() {
      this.owner.setBrand(null);
   }
}
