/*
 * Validates the payment form on submit and, if it passes, swaps the form for the payment view and
 * starts the SDK form. Phone and email each need at least two characters, and the first one that
 * fails shows a dialog. Amount and document number must be non-empty, and a dealer plus a legal
 * entity with a LegalId must be chosen. If any of these is missing, the click does nothing and
 * shows no message.
 */
package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.sys.DisplayUtils;

class PaymentSubmitClickListener implements View.OnClickListener {
  final PaymentActivity activity;
  PaymentSubmitClickListener(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    // Amount and document number are stored before any check, so these fields change even when
    // validation fails.
    activity.amount = activity.amountInput.getText().toString().replace(",", "");
    activity.documentNumber = activity.documentInput.getText().toString();
    if (activity.phoneInput.getText().toString().length() < 2) {
      new InformationDialog(activity, R.string.Message_RegistrationFailedPhone).show();
    } else {
      // From here on, phone holds the normalized number, and that value is preset in the SDK form.
      activity.phone = DisplayUtils.normalizePhone(activity.phoneInput.getText().toString(), true);
      if (activity.emailInput.getText().toString().length() < 2) {
        new InformationDialog(activity, R.string.Message_RegistrationFailedEmail).show();
      } else {
        activity.email = activity.emailInput.getText().toString();
        if (!activity.amount.isEmpty() && !activity.documentNumber.isEmpty() && activity.dealer != null && activity.dealerLegal != null && activity.dealerLegal.LegalId != null) {
          activity.mainContainer.setVisibility(View.GONE);
          activity.norrorenContainer.setVisibility(View.VISIBLE);
          activity.startPaymentForm();
        }
      }
    }
  }
}
