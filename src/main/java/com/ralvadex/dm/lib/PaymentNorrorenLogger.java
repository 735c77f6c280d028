package com.ralvadex.dm.lib;

import android.util.Log;

import ru.norroren.sdk.ErrorListener;

class PaymentNorrorenLogger implements ErrorListener {
  final PaymentActivity activity;

  PaymentNorrorenLogger(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(int level, String message) {
    // Only messages at level 2 and above are logged, under the "NorrorenSDK" tag.
    if (level >= 2) {
      Log.d("NorrorenSDK", message);
    }
  }
}
