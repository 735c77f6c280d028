package com.ralvadex.dm.lib;

import android.content.DialogInterface;

class CarInsuranceActivity$3 implements DialogInterface.OnClickListener {
   final CarInsuranceActivity owner;

   CarInsuranceActivity$3(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Confirming sends the deletion of the current request serviceId.
      this.owner.showErrorDialog(this.owner.serviceId);
   }
}
