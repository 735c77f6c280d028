/*
 * Refreshes the activity's summary after any city is chosen, whichever city it is. The constructor
 * stores a force-reload flag and a progress flag alongside the activity.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.domain.City;

class RegistrationUnfilteredCityRefreshListener extends CitySelectionListener
{
  final ServiceRegistrationActivity activity;
  final boolean forceReload;
  final boolean showProgress;

  RegistrationUnfilteredCityRefreshListener(ServiceRegistrationActivity activity, boolean forceReload, boolean showProgress)
  {
    super();
    this.activity = activity;
    this.forceReload = forceReload;
    this.showProgress = showProgress;
  }

  @Override
  public void onCitySelected(City city)
  {
    this.activity.refreshSummary();
  }
}
