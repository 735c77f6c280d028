/*
 * Runs as an action callback and passes null to the activity's selectDealer, so the dealer choice
 * is dropped; the activity is fixed when the callback is built.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.ActionCallback;

/**
 * Clears the selected dealer when the callback runs.
 */
class RegistrationVehicleDealerClearCallback
  extends ActionCallback
{
  final ServiceRegistrationActivity activity;
  
  RegistrationVehicleDealerClearCallback(ServiceRegistrationActivity registrationActivity)
  {
    super();
    activity = registrationActivity;
  }
  
  @Override
  public void execute()
  {
    activity.selectDealer(null);
  }
}
