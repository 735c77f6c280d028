/*
 * Adapts the car form callbacks to the registration screen: submitting closes the activity, and
 * reset does nothing.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.profile.CarFormActions;

class RegistrationCarFormActions
  implements CarFormActions
{
  final ServiceRegistrationActivity activity;

  RegistrationCarFormActions(ServiceRegistrationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void reset()
  {
  }

  @Override
  public void submit()
  {
    this.activity.finish();
  }
}
