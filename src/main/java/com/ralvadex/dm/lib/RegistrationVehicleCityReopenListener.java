package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.domain.City;

/**
 * Once a city is chosen, reopens the dealer selector with the same two flags it was created with.
 */
class RegistrationVehicleCityReopenListener
  extends CitySelectionListener
{
  final ServiceRegistrationActivity activity;
  final boolean first;
  final boolean second;
  
  RegistrationVehicleCityReopenListener(ServiceRegistrationActivity paramServiceRegistrationActivity, boolean paramBoolean1, boolean paramBoolean2)
  {
    super();
    activity = paramServiceRegistrationActivity;
    first = paramBoolean1;
    second = paramBoolean2;
  }
  
  @Override
  public void onCitySelected(City paramCity)
  {
    activity.chooseDealer(first, second);
  }
}
