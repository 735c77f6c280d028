package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.domain.InsuranceType;
import com.ralvadex.dm.lib.network.DmRequestListener;

class CarInsuranceActivity$9 extends DmRequestListener<InsuranceType.InsuranceTypesList> {
   final CarInsuranceActivity owner;
   final Bundle extras;

   CarInsuranceActivity$9(CarInsuranceActivity activity, Bundle extras) {
      this.owner = activity;
      this.extras = extras;
   }

   @Override
   public void onResult(InsuranceType.InsuranceTypesList result) {
      this.owner.insuranceTypes = result.list;
      // With a null list the screen stays as it is: buttons remain hidden and no listeners are
      // attached.
      if(this.owner.insuranceTypes != null) {
         this.owner.handleServiceIdExtras(this.extras);
      }

   }
}
