package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.AppealListener;

/**
 * Passes the appeal's fault text and its approve and revoke flags, in that order, to
 * setAppealState.
 */
final class RegistrationForwarder implements AppealListener {
  
  private final ServiceRegistrationActivity activity;
  
  private RegistrationForwarder (ServiceRegistrationActivity activity) {
    this.activity = activity;
  }
  
  public static AppealListener create (ServiceRegistrationActivity activity) {
    return new RegistrationForwarder (activity);
  }
  
  @Override
  public void onSubmit (String fault, boolean approve, boolean revoke) {
    activity.setAppealState (fault, approve, revoke);
  }
}
