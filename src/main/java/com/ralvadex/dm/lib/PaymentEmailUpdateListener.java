/*
 * Completion listener for PaymentEmailUpdateRequest. onResult ignores the returned user, so the
 * activity keeps the user object that the request already edited.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.DmRequestListener;

class PaymentEmailUpdateListener extends DmRequestListener<User> {
  final PaymentNorrorenListener listener;
  PaymentEmailUpdateListener(PaymentNorrorenListener norrorenListener) {
    this.listener = norrorenListener;
  }

  @Override
  public void onResult(User result) {
  }
}
