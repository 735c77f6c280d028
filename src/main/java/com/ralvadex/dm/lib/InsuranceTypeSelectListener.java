/*
 * Applies an insurance type picked in InsuranceTypeDialog. The name is shown in the owner's
 * insuranceNameView, and the numeric type is stored for the later send.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.InsuranceTypeListener;

class InsuranceTypeSelectListener implements InsuranceTypeListener {
   final InsuranceTypeRowClickListener outer;

   InsuranceTypeSelectListener(InsuranceTypeRowClickListener listener) {
      this.outer = listener;
   }

   @Override
   public void onInsuranceTypeSelected(int type, String name) {
      this.outer.owner.insuranceNameView.setText(name);
      this.outer.owner.insuranceType = type;
   }
}
