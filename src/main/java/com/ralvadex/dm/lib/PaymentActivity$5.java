package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Tapping the dealer field opens the dealer picker.
 */
class PaymentActivity$5 implements View.OnClickListener {
  final PaymentActivity activity;
  PaymentActivity$5(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showDealerPicker();
  }
}
