/*
 * Receives the vehicle the user tapped in the vehicle selection dialog.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.UserVehicle;

public interface VehicleSelectListener {
	 void onVehicleSelected(UserVehicle vehicle);
}
