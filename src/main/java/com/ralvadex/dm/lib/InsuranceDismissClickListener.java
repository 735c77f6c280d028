package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.sys.AppUtils;

class InsuranceDismissClickListener implements android.view.View.OnClickListener {
   final CarInsuranceActivity owner;

   InsuranceDismissClickListener(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View view) {
      // Without credentials this goes to registration with code 560; otherwise it asks to confirm
      // cancellation.
      if(!AppUtils.hasUserCredentials(this.owner)) {
         this.owner.startActivityForResult(AppUtils.getRegistrationIntent(this.owner), 560);
      } else {
         this.owner.confirmCancellation();
      }

   }
}
