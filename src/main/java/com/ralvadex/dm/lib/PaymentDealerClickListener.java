/*
 * Tapping the dealer input opens the dealer picker through PaymentActivity.showDealerPicker.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class PaymentDealerClickListener implements View.OnClickListener {
  final PaymentActivity activity;
  PaymentDealerClickListener(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showDealerPicker();
  }
}
