package com.ralvadex.dm.lib;

import android.view.View;

class CarInsuranceActivity$5$1 implements android.view.View.OnClickListener {
   final CarInsuranceActivity$5 outer;

   CarInsuranceActivity$5$1(CarInsuranceActivity$5 listener) {
      this.outer = listener;
   }

   @Override
   public void onClick(View v) {
      // Closing the success dialog also closes the screen.
      this.outer.activity.finish();
   }
}
