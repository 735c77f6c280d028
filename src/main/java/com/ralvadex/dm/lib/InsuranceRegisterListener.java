/*
 * Runs when an insurance registration succeeds. It logs a Request analytics event with Type and
 * InsuranceType, then shows a success MessageDialog whose close listener finishes the activity.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.MessageDialog;
import com.ralvadex.dm.lib.domain.InsuranceEntity;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;

import java.util.HashMap;

class InsuranceRegisterListener extends DmRequestListener<InsuranceEntity> {
   final CarInsuranceActivity owner;
   final int insuranceType;

   InsuranceRegisterListener(CarInsuranceActivity activity, int insuranceType) {
      this.owner = activity;
      this.insuranceType = insuranceType;
   }

   @Override
   public void onResult(InsuranceEntity result) {
      HashMap<String, String> dict = new HashMap<>();
      dict.put("Type", "Insurance");
      // The label uses the insuranceType captured at construction, not the owner's current field,
      // so changing the type on the form later does not change the logged value.
      dict.put("InsuranceType", this.owner.getInsuranceTypeLabel(this.insuranceType));
      AnalyticsTracker.instance.trackWithProperties("Request", dict);
      // Stored on the owner so onStop can dismiss it.
      this.owner.informationDialog = new MessageDialog(this.activity, R.layout.information_dialog_layout, this.activity.getResources().getString(R.string.ActivityCarInsurance_Success), new InsuranceSuccessCloseListener(this));
      this.owner.informationDialog.show();
   }
}
