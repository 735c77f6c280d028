/*
 * Keeps PaymentActivity.dealerLegal in step with the legal-entity spinner. It indexes
 * dealer.Legals by the selected position; setDealer built the spinner's adapter from that same
 * list. When nothing is selected, dealerLegal keeps its value.
 */
package com.ralvadex.dm.lib;

import android.view.View;
import android.widget.AdapterView;

class PaymentDealerLegalSelectListener implements AdapterView.OnItemSelectedListener {
  final PaymentActivity activity;

  PaymentDealerLegalSelectListener(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    activity.dealerLegal = activity.dealer.Legals.get(i);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
