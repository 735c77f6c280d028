package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.profile.CarFormActions;

/**
 * Car form callbacks: submitting closes the activity, and reset does nothing here.
 */
class ServiceRegistrationActivity$1
  implements CarFormActions
{
  final ServiceRegistrationActivity activity;

  ServiceRegistrationActivity$1(ServiceRegistrationActivity activity)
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
