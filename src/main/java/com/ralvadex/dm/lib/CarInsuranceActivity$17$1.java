package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.InsuranceTypeListener;

class CarInsuranceActivity$17$1 implements InsuranceTypeListener {
   final CarInsuranceActivity$17 outer;

   CarInsuranceActivity$17$1(CarInsuranceActivity$17 listener) {
      this.outer = listener;
   }

   @Override
   public void onInsuranceTypeSelected(int type, String name) {
      this.outer.owner.insuranceNameView.setText(name);
      this.outer.owner.insuranceType = type;
   }
}
