package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.DmRequestListener;

class PaymentActivity$2$2 extends DmRequestListener<User> {
  final PaymentActivity$2 listener;
  PaymentActivity$2$2(PaymentActivity$2 norrorenListener) {
    this.listener = norrorenListener;
  }

  /**
   * The update result is ignored; nothing on screen changes.
   */
  @Override
  public void onResult(User result) {
  }
}
