/*
 * City selection listener for service registration that reopens dealer selection after a city is
 * picked, replaying the two flags given to its constructor; the chosen city itself is not read.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.domain.City;

class RegistrationVehicleCityReopenListener
  extends CitySelectionListener
{
  final ServiceRegistrationActivity activity;
  final boolean first;
  final boolean second;
  
  RegistrationVehicleCityReopenListener(ServiceRegistrationActivity registrationActivity, boolean showService, boolean anyDealer)
  {
    super();
    activity = registrationActivity;
    first = showService;
    second = anyDealer;
  }
  
  @Override
  public void onCitySelected(City city)
  {
    activity.chooseDealer(first, second);
  }
}
