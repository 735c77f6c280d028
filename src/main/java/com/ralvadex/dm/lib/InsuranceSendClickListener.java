/*
 * Send button handler: when brand, dealer and type are all chosen, it starts the request flow with
 * the stored type. Otherwise it shows a dialog saying data is missing and sends nothing.
 */
package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.dialog.InformationDialog;

class InsuranceSendClickListener implements android.view.View.OnClickListener {
   final CarInsuranceActivity owner;

   InsuranceSendClickListener(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.isReadyToSubmit()) {
         this.owner.requestInsurance(this.owner.insuranceType);
      } else {
         (new InformationDialog(this.owner, R.string.Message_RegistrationFailedNotAllData)).show();
      }

   }
}
