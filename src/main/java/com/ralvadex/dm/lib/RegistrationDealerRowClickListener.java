/*
 * Click handler for the dealer row of the service registration screen; while the activity is not
 * locked it opens dealer selection.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationDealerRowClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationDealerRowClickListener(ServiceRegistrationActivity registrationActivity)
  {
    activity = registrationActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!activity.locked) {
      // TO and SO requests pass (true, false); any other request type passes (false, true).
      if ((activity.requestType != ModuleType.TO.getId()) && (activity.requestType != ModuleType.SO.getId())) {
        activity.chooseDealer(false, true);
      } else {
        activity.chooseDealer(true, false);
      }
    }
  }
}
