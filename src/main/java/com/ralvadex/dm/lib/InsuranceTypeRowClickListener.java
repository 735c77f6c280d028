/*
 * Insurance type row handler: opens a dialog listing the activity's loaded insurance types and
 * attaches a selection listener built with this handler.
 */
package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.dialog.InsuranceTypeDialog;

class InsuranceTypeRowClickListener implements android.view.View.OnClickListener {
   final CarInsuranceActivity owner;

   InsuranceTypeRowClickListener(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View v) {
      InsuranceTypeDialog dialog = new InsuranceTypeDialog(this.owner, this.owner.insuranceTypes);
      dialog.setListener(new InsuranceTypeSelectListener(this));
      dialog.show();
   }
}
