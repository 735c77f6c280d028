/*
 * Fills PaymentActivity from the fetched user. Phone and email go into both the fields and the
 * inputs. The user object is kept for the payment description and for the email comparison after a
 * successful payment.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.DmRequestListener;

class PaymentUserLoadListener extends DmRequestListener<User> {
  final PaymentActivity paymentActivity;

  PaymentUserLoadListener(PaymentActivity activity) {
    this.paymentActivity = activity;
  }

  @Override
  public void onResult(User result) {
    paymentActivity.setPhone(result.phone);
    paymentActivity.setEmail(result.email);
    paymentActivity.user = result;
  }
}
