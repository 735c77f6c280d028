/*
 * Saves the email typed in the payment form to the user's profile.
 * PaymentNorrorenListener.onSuccess starts this request only when that email differs from the
 * loaded user's email.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

class PaymentEmailUpdateRequest extends DmSpiceRequest {
  final PaymentNorrorenListener listener;
  PaymentEmailUpdateRequest(PaymentNorrorenListener norrorenListener, Class resultClass) {
    super(resultClass);
    this.listener = norrorenListener;
  }

  @Override
  public Object loadDataFromNetwork() throws Exception {
    return updateUserProfile();
  }

  public User updateUserProfile() throws Exception {
    DmNetworkClient networkClient = (DmNetworkClient) getService();
    networkClient.fetchUserProfile();
    // Writes the new email into the activity's own user object before sending it, so later
    // comparisons in onSuccess see the new email.
    listener.activity.user.email = listener.activity.email;
    return networkClient.getApi().updateUser(listener.activity.user);
  }
}
