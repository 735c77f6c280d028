/*
 * Dialog click handler for sending. It logs a RequestButtonPushed analytics event with
 * Type=Insurance, then submits a registration using the owner's current insurance type, dealer id
 * and brand id. The which argument is ignored.
 */
package com.ralvadex.dm.lib;

import android.content.DialogInterface;

import com.ralvadex.dm.lib.sys.AnalyticsTracker;

import java.util.HashMap;

class InsuranceConfirmSendListener implements DialogInterface.OnClickListener {
   final CarInsuranceActivity owner;

   InsuranceConfirmSendListener(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      HashMap<String, String> dict = new HashMap<>();
      dict.put("Type", "Insurance");
      AnalyticsTracker.instance.trackWithProperties("RequestButtonPushed", dict);
      // Dealer and brand are read at click time and must both still be set.
      this.owner.submitRegistration(this.owner.insuranceType, this.owner.dealer.dealerId, this.owner.brand.id);
   }
}
