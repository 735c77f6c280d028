/*
 * Listener for a city pick in the dealer dialog; it ignores the chosen city and asks the activity
 * to open dealer selection again.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.CitySelectionListener;
import com.ralvadex.dm.lib.domain.City;

class AutoPartsCitySelectListener extends CitySelectionListener {
    final ServiceAutoParts activity;

    AutoPartsCitySelectListener(ServiceAutoParts autoParts) {
        super();
        this.activity = autoParts;
    }

    @Override
    public void onCitySelected(City city) {
        this.activity.chooseDealer();
    }
}
