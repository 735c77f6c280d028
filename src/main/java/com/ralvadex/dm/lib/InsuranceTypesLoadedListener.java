/*
 * Receives the loaded insurance types and stores them on the activity. Only a non-null list
 * continues to handleServiceIdExtras with the extras kept from onCreate; a null list leaves both
 * buttons hidden.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.domain.InsuranceType;
import com.ralvadex.dm.lib.network.DmRequestListener;

class InsuranceTypesLoadedListener extends DmRequestListener<InsuranceType.InsuranceTypesList> {
   final CarInsuranceActivity owner;
   final Bundle extras;

   InsuranceTypesLoadedListener(CarInsuranceActivity activity, Bundle extras) {
      this.owner = activity;
      this.extras = extras;
   }

   @Override
   public void onResult(InsuranceType.InsuranceTypesList result) {
      this.owner.insuranceTypes = result.list;
      if(this.owner.insuranceTypes != null) {
         this.owner.handleServiceIdExtras(this.extras);
      }

   }
}
