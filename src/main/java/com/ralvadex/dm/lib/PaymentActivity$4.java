package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.network.DmRequestListener;

import retrofit.client.Response;

/**
 * Result of saving the payment record. The response is not used.
 */
class PaymentActivity$4 extends DmRequestListener {
  final PaymentActivity paymentActivity;

  PaymentActivity$4(PaymentActivity activity) {
    this.paymentActivity = activity;
  }

  @Override
  public void onResult(Object result) {
    onPaymentSaved((Response)result);
  }

  public void onPaymentSaved(Response result) {

  }
}
