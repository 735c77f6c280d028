package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.ActionCallback;

class CarInsuranceActivity$20 extends ActionCallback {
   final CarInsuranceActivity owner;

   CarInsuranceActivity$20(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void execute() {
      this.owner.setDealer(null);
   }
}
