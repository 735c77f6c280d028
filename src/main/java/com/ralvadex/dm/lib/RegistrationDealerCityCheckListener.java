/*
 * Clears the chosen dealer when the user picks a city that differs from the stored dealer's city;
 * if no dealer is stored, nothing changes.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;

class RegistrationDealerCityCheckListener extends CitySelectionListener
{
  final RegistrationNewRequestListener task;

  RegistrationDealerCityCheckListener(RegistrationNewRequestListener task)
  {
    super();
    this.task = task;
  }

  @Override
  public void onCitySelected(City city)
  {
    // Reaches the activity through the new-request listener and reads the dealer from the app's
    // local data store.
    Dealer dealer = this.task.activity.app.getLocalDataStore().getDealer();
    if ((dealer != null) && (!city.isEquals(dealer.city)))
      this.task.activity.selectDealer(null);
  }
}
