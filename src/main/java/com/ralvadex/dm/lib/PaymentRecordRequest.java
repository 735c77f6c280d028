package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Payment;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

import retrofit.client.Response;

/**
 * Background request that posts one Payment record with the form values and the success flag.
 */
class PaymentRecordRequest extends DmSpiceRequest {
  final PaymentActivity activity;
  final boolean successful;
  final String billNumber;

  PaymentRecordRequest(PaymentActivity activity, Class resultClass, boolean successful) {
    super(resultClass);
    this.activity = activity;
    this.successful = successful;
    // Taken now: a failure's retry sets a new number before this request runs.
    this.billNumber = activity.billNumber;
  }

  @Override
  public Object loadDataFromNetwork() throws Exception {
    return addPaymentRecord();
  }

  public Response addPaymentRecord() throws Exception {
    Payment payment = new Payment();
    // Must be a whole number. PaymentSubmitClickListener removed the commas, e.g. "12,000" becomes 12000.
    payment.Amount = Integer.parseInt(activity.amount);
    // The UUID set in PaymentNorrorenListener.onShow().
    payment.BillNumber = billNumber;
    payment.DealerId = activity.dealer.dealerId;
    payment.LegalId = activity.dealerLegal.LegalId;
    payment.DocumentNumber = activity.documentNumber;
    payment.Successfully = successful;
    DmNetworkClient networkClient = (DmNetworkClient) getService();
    return networkClient.getApi().addPayment(payment);
  }
}
