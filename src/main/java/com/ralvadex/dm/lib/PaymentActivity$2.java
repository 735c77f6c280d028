package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AnalyticsTracker;

import java.util.UUID;

import ru.norroren.sdk.e;
import ru.norroren.sdk.i;

/**
 * Payment callbacks: assign bill numbers, restore the form, and record success or failure.
 */
class PaymentActivity$2 implements e {
  final PaymentActivity activity;
  PaymentActivity$2(PaymentActivity activity) {
    this.activity = activity;
  }

  public void a() {
    // A new random UUID each time, so every bill gets a unique number. PaymentActivity$3 sends the
    // same number.
    activity.billNumber = UUID.randomUUID().toString();
    i.a().a(activity.billNumber);
  }

  public void b() {

  }

  /**
   * Returns to the form. After a successful payment the activity closes instead.
   */
  public void c() {
    activity.mainContainer.setVisibility(View.VISIBLE);
    activity.norrorenContainer.setVisibility(View.GONE);
    if (activity.paymentDone) {
      activity.finish();
    }
  }

  public void d() {
    // Set before the record is sent, so the next c() closes the activity.
    activity.paymentDone = true;
    activity.norrorenContainer.setEnabled(false);
    AnalyticsTracker.instance.trackEvent("SuccessfulPayment");
    activity.showPaymentResult(true);

    // The profile is updated only when the entered email differs from the stored one.
    if(!activity.email.equals(activity.user.email)) {
      DmSpiceRequest<User> request = new PaymentActivity$2$1(this, User.class);
      DmRequestListener<User> listener = new PaymentActivity$2$2(this);
      activity.getNetworkManager().execute(request, listener);
    }

  }

  public void e() {
    AnalyticsTracker.instance.trackEvent("FailedPayment");
    activity.showPaymentResult(false);
    // The retry gets a new bill number. activity.billNumber is not changed here, so the failure
    // record keeps the failed bill's number.
    i.a().a(UUID.randomUUID().toString());
  }
}
