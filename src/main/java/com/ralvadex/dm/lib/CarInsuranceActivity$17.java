package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.dialog.InsuranceTypeDialog;

class CarInsuranceActivity$17 implements android.view.View.OnClickListener {
   final CarInsuranceActivity owner;

   CarInsuranceActivity$17(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View v) {
      // Rows are wired only after the types load, so insuranceTypes is set here.
      InsuranceTypeDialog dialog = new InsuranceTypeDialog(this.owner, this.owner.insuranceTypes);
      dialog.setListener(new CarInsuranceActivity$17$1(this));
      dialog.show();
   }
}
