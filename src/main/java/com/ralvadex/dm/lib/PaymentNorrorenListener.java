package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;

import java.util.UUID;

import ru.norroren.sdk.NorrorenForm;
import ru.norroren.sdk.NorrorenListener;

/**
 * Payment callbacks: assign bill numbers, restore the form, and record success or failure.
 */
class PaymentNorrorenListener implements NorrorenListener {
  final PaymentActivity activity;
  PaymentNorrorenListener(PaymentActivity activity) {
    this.activity = activity;
  }

  public void onShow() {
    // A new random UUID each time, so every bill gets a unique number. PaymentRecordRequest sends the
    // same number.
    activity.billNumber = UUID.randomUUID().toString();
    NorrorenForm.getInstance().setTransactionId(activity.billNumber);
  }

  public void onNetworkError() {

  }

  /**
   * Returns to the form. After a successful payment the activity closes instead.
   */
  public void onClose() {
    activity.mainContainer.setVisibility(View.VISIBLE);
    activity.norrorenContainer.setVisibility(View.GONE);
    if (activity.paymentDone) {
      activity.finish();
    }
  }

  public void onSuccess() {
    // Set before the record is sent, so the next onClose() closes the activity.
    activity.paymentDone = true;
    activity.norrorenContainer.setEnabled(false);
    AnalyticsTracker.instance.trackEvent("SuccessfulPayment");
    activity.showPaymentResult(true);

    // The profile is updated only when the entered email differs from the stored one.
    if(!activity.email.equals(activity.user.email)) {
      DmSpiceRequest<User> request = new PaymentEmailUpdateRequest(this, User.class);
      DmRequestListener<User> listener = new PaymentEmailUpdateListener(this);
      activity.getNetworkManager().executeRequest(request, listener);
    }

  }

  public void onError() {
    AnalyticsTracker.instance.trackEvent("FailedPayment");
    activity.showPaymentResult(false);
    // The retry gets a new bill number. activity.billNumber is updated after the failure result
    // is shown, so the retry's success record sends the same number as its transaction id.
    activity.billNumber = UUID.randomUUID().toString();
    NorrorenForm.getInstance().setTransactionId(activity.billNumber);
  }
}
