/*
 * When the action runs, it clears the activity's selected dealer by calling selectDealer with
 * null.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.ActionCallback;

class RegistrationUnfilteredDealerClearCallback extends ActionCallback
{
  final ServiceRegistrationActivity activity;

  RegistrationUnfilteredDealerClearCallback(ServiceRegistrationActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void execute()
  {
    this.activity.selectDealer(null);
  }
}
