/*
 * Close handler for the success view: a click finishes the activity held by the register listener
 * it was created with.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class InsuranceSuccessCloseListener implements android.view.View.OnClickListener {
   final InsuranceRegisterListener outer;

   InsuranceSuccessCloseListener(InsuranceRegisterListener listener) {
      this.outer = listener;
   }

   @Override
   public void onClick(View v) {
      this.outer.activity.finish();
   }
}
