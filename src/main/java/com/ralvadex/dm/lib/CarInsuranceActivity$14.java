package com.ralvadex.dm.lib;

import android.view.View;
import com.ralvadex.dm.lib.domain.InsuranceEntity;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.AppConfig;

class CarInsuranceActivity$14 extends DmRequestListener<InsuranceEntity> {
   final CarInsuranceActivity owner;

   CarInsuranceActivity$14(CarInsuranceActivity activity) {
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
