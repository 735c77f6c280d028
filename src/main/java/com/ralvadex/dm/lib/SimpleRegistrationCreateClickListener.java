/*
 * Click handler for the create button of the simple registration screen. When validateInput
 * passes, it sends the first name, last name and phone to the network manager's restorePassword,
 * then records an analytics event.
 */
package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.sys.AnalyticsTracker;

class SimpleRegistrationCreateClickListener
  implements View.OnClickListener
{
  final SimpleRegistrationActivity activity;
  
  SimpleRegistrationCreateClickListener(SimpleRegistrationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // A failed check has already shown its own dialog, so nothing else happens here.
    if (activity.validateInput())
    {
      activity.getNetworkManager().restorePassword(activity.firstNameEdit.getText().toString(), activity.secondNameEdit.getText().toString(), activity.phoneEdit.getText().toString());
      // Tracked once restorePassword returns. Nothing here checks whether registration succeeded.
      AnalyticsTracker.instance.trackEvent("PhoneConfirmationButtonPressed");
    }
  }
}
