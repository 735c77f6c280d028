/*
 * Click handler for the submit button of the service registration screen; it hands the app's local
 * data store to the activity's submitRequest.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationSubmitClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationSubmitClickListener(ServiceRegistrationActivity registrationActivity)
  {
    activity = registrationActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.submitRequest(activity.app.getLocalDataStore());
  }
}
