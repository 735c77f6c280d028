package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Opens the master selector unless the form is read-only.
 */
class RegistrationMasterRowClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationMasterRowClickListener(ServiceRegistrationActivity paramServiceRegistrationActivity)
  {
    activity = paramServiceRegistrationActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (!activity.locked) {
      activity.chooseMaster();
    }
  }
}
