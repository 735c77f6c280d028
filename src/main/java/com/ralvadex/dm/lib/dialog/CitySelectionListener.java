/*
 * Receives the city the user picked in the city selection dialog.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.City;

public abstract class CitySelectionListener {
	public abstract void onCitySelected(City city);
}
