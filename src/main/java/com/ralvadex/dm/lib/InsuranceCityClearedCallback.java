/*
 * Runs when the city is cleared and sets the owner's dealer to null, so a dealer must be chosen
 * again.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.ActionCallback;

class InsuranceCityClearedCallback extends ActionCallback {
   final CarInsuranceActivity owner;

   InsuranceCityClearedCallback(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void execute() {
      this.owner.setDealer(null);
   }
}
