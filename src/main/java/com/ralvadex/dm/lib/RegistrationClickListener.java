/*
 * A click adapter that holds one ServiceRegistrationActivity. The constructor is private, so
 * create is the only way to build one, and every click passes the tapped view on unchanged.
 */
package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Sends a change-card click, with its view, to ServiceRegistrationActivity.showAutoInfo.
 */
final class RegistrationClickListener implements View.OnClickListener {
  
  private final ServiceRegistrationActivity activity;
  
  private RegistrationClickListener (ServiceRegistrationActivity activity) {
    this.activity = activity;
  }
  
  public static View.OnClickListener create (ServiceRegistrationActivity activity) {
    return new RegistrationClickListener (activity);
  }
  
  @Override
  public void onClick (View view) {
    activity.showAutoInfo (view);
  }
}
