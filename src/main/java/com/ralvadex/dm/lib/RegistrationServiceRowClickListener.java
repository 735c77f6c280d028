/*
 * Click handler for the service row of the service registration screen; it opens service selection
 * through the activity unless the activity is locked.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationServiceRowClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationServiceRowClickListener(ServiceRegistrationActivity registrationActivity)
  {
    activity = registrationActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!activity.locked) {
      activity.chooseService();
    }
  }
}
