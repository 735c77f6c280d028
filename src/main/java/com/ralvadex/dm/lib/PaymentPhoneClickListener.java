/*
 * Tapping the phone field opens the registration screen with request code 559.
 * PaymentActivity.onActivityResult reloads the user when that screen returns RESULT_OK.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.view.View;

import com.ralvadex.dm.lib.sys.AppUtils;

class PaymentPhoneClickListener implements View.OnClickListener {
  final PaymentActivity activity;

  PaymentPhoneClickListener(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent i = AppUtils.getRegistrationIntent(activity);
    activity.startActivityForResult(i, 559);
  }
}
