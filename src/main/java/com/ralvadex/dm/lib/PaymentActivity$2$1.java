package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

/**
 * After a successful payment, saves the email entered on the form to the user's profile.
 */
class PaymentActivity$2$1 extends DmSpiceRequest {
  final PaymentActivity$2 listener;
  PaymentActivity$2$1(PaymentActivity$2 norrorenListener, Class resultClass) {
    super(resultClass);
    this.listener = norrorenListener;
  }

  @Override
  public Object loadDataFromNetwork() throws Exception {
    return updateUserProfile();
  }

  public User updateUserProfile() throws Exception {
    DmNetworkClient networkClient = (DmNetworkClient) getService();
    // The profile is fetched first. Then the email on activity.user is replaced and the whole user
    // is sent.
    networkClient.fetchUserProfile();
    listener.activity.user.email = listener.activity.email;
    return networkClient.getApi().updateUser(listener.activity.user);
  }
}
