/*
 * Handles a loaded InsuranceEntity. It fills the owner's form from the entity and hides the send
 * button. It shows the dismiss button only when AppConfig.offlineSearchEnabled is false.
 */
package com.ralvadex.dm.lib;

import android.view.View;
import com.ralvadex.dm.lib.domain.InsuranceEntity;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.AppConfig;

class InsuranceEntityListener extends DmRequestListener<InsuranceEntity> {
   final CarInsuranceActivity owner;

   InsuranceEntityListener(CarInsuranceActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onResult(InsuranceEntity insuranceEntity) {
      this.owner.fillFromEntity(insuranceEntity);
      // Dismiss stays hidden while offline search is enabled.
      this.owner.sendButton.setVisibility(View.GONE);
      if(!AppConfig.offlineSearchEnabled) {
         this.owner.dismissButton.setVisibility(View.VISIBLE);
      }

   }
}
