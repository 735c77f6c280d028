/*
 * Handles the user's vehicle list loaded for service registration. It stores the list in the
 * activity's selection, refreshes the summary, and then either selects a vehicle or asks the user
 * to choose one.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmRequestListener;

class RegistrationVehiclesListener
  extends DmRequestListener<UserVehicle.UserVehicleList>
{
  final ServiceRegistrationActivity registrationActivity;
  final UserVehicle selectedVehicle;
  
  RegistrationVehiclesListener(ServiceRegistrationActivity serviceRegistrationActivity, UserVehicle vehicle)
  {
    registrationActivity = serviceRegistrationActivity;
    selectedVehicle = vehicle;
  }
  
  @Override
  public void onResult(UserVehicle.UserVehicleList vehicleList)
  {
    registrationActivity.selection.setVehicles(vehicleList.list);
    registrationActivity.refreshSummary();
    // With exactly one vehicle, that vehicle is selected directly and the earlier choice is
    // ignored.
    if (registrationActivity.selection.getVehicles().size() == 1) {
      registrationActivity.selectVehicle((UserVehicle)registrationActivity.selection.getVehicles().get(0));
    }
    else
    {
      if (selectedVehicle != null) {
        // Reselect a vehicle of the same model and year, if the loaded list has one
        for (UserVehicle vehicle : registrationActivity.selection.getVehicles()) {
          // Years are compared null-safely: a vehicle with the same model and no year matches an
          // earlier choice that also has no year.
          if ((vehicle.model.id.equals(selectedVehicle.model.id)) && (vehicle.year == null ? selectedVehicle.year == null : vehicle.year.equals(selectedVehicle.year)))
          {
            registrationActivity.selectVehicle(vehicle);
            return;
          }
        }
      }
      // Reached with zero vehicles, with no earlier choice, or when nothing matched; for example,
      // an empty list goes straight to chooseCar.
      registrationActivity.chooseCar();
    }
  }
}
