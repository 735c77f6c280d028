package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.ActionCallback;

/**
 * Clearing the city in the picker also clears the dealer.
 */
class PaymentActivity$8 extends ActionCallback {
  final PaymentActivity activity;
  PaymentActivity$8(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    activity.setDealer(null);
  }
}
