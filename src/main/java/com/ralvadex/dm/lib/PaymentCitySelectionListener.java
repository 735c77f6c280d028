/*
 * Picking a city in the dealer dialog makes PaymentActivity open a new dealer picker through
 * showDealerPicker. That method reads the user's city again when it builds the dialog.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.domain.City;

class PaymentCitySelectionListener extends CitySelectionListener
{
  final PaymentActivity activity;
  PaymentCitySelectionListener(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCitySelected(City city)
  {
    activity.showDealerPicker();
  }
}
