package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Opens the master selector unless the form is read-only.
 */
class ServiceRegistrationActivity$36
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  ServiceRegistrationActivity$36(ServiceRegistrationActivity paramServiceRegistrationActivity)
  {
    activity = paramServiceRegistrationActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (!activity.locked) {
      activity.showDealerContact();
    }
  }
}
