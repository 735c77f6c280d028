package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Opens the dealer selector. The flags passed depend on the module type.
 */
class ServiceRegistrationActivity$34
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  ServiceRegistrationActivity$34(ServiceRegistrationActivity paramServiceRegistrationActivity)
  {
    activity = paramServiceRegistrationActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Taps are ignored in read-only mode.
    if (!activity.readOnly) {
      // TO and SO pass (true, false). All other types pass (false, true).
      if ((activity.moduleType != ModuleType.TO.getId()) && (activity.moduleType != ModuleType.SO.getId())) {
        activity.showDealerSelector(false, true);
      } else {
        activity.showDealerSelector(true, false);
      }
    }
  }
}
