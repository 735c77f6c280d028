package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.ActionCallback;

/**
 * Clears the selected dealer when the callback runs.
 */
class ServiceRegistrationActivity$8
  extends ActionCallback
{
  final ServiceRegistrationActivity activity;
  
  ServiceRegistrationActivity$8(ServiceRegistrationActivity paramServiceRegistrationActivity)
  {
    super();
    activity = paramServiceRegistrationActivity;
  }
  
  @Override
  public void execute()
  {
    activity.selectDealer(null);
  }
}
