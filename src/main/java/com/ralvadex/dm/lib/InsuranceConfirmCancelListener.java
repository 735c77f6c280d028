/*
 * Positive-button handler of the cancellation confirmation: it asks the activity to delete the
 * request named by its current serviceId.
 */
package com.ralvadex.dm.lib;

import android.content.DialogInterface;

class InsuranceConfirmCancelListener implements DialogInterface.OnClickListener {
   final CarInsuranceActivity owner;

   InsuranceConfirmCancelListener(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.owner.deleteRequest(this.owner.serviceId);
   }
}
