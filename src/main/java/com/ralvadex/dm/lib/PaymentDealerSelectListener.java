/*
 * Passes the dealer chosen in the dialog to PaymentActivity.setDealer, which shows the dealer's
 * name and rebuilds the legal-entity spinner; the dialog itself goes to the base listener.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.dialog.DealerSelectListener;
import com.ralvadex.dm.lib.domain.Dealer;

class PaymentDealerSelectListener extends DealerSelectListener {
  final PaymentActivity activity;
  PaymentDealerSelectListener(PaymentActivity activity, DealerSelectDialog dialog) {
    super(dialog);
    this.activity = activity;
  }

  @Override
  public void onDealerSelected(Dealer dealer) {
    activity.setDealer(dealer);
  }
}
