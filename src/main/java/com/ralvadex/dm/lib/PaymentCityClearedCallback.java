/*
 * When the dealer dialog reports that the city was cleared, this drops the chosen dealer through
 * setDealer(null), which also clears the legal entity.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.ActionCallback;

class PaymentCityClearedCallback extends ActionCallback {
  final PaymentActivity activity;
  PaymentCityClearedCallback(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    activity.setDealer(null);
  }
}
