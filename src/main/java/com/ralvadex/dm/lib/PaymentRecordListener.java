/*
 * Receives the server's reply to PaymentRecordRequest and casts it to a Retrofit Response for
 * onPaymentSaved. onPaymentSaved is empty, so the reply changes nothing on screen.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.network.DmRequestListener;

import retrofit.client.Response;

class PaymentRecordListener extends DmRequestListener {
  final PaymentActivity paymentActivity;

  PaymentRecordListener(PaymentActivity activity) {
    this.paymentActivity = activity;
  }

  @Override
  public void onResult(Object result) {
    onPaymentSaved((Response)result);
  }

  public void onPaymentSaved(Response result) {

  }
}
