/*
 * Holds one vehicle choice for ServiceBookRegistrationActivity as a VIN and a UserVehicle kept in
 * step. Each setter updates the other value, and the vehicle is fetched by VIN from the
 * UserRepository singleton when needed.
 */
package com.ralvadex.dm.lib.activities;

import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.domain.UserVehicle;

class VehicleSelection
{
  private String vin;
  
  private UserVehicle userVehicle;
  
  final ServiceBookRegistrationActivity activity;
  
  VehicleSelection(ServiceBookRegistrationActivity activity)
  {
    this.activity = activity;
  }
  
  public String getVin()
  {
    if (userVehicle != null) {
      vin = userVehicle.vin;
    }
    return vin;
  }
  
  public void setVin(String vin)
  {
    this.vin = vin;
    userVehicle = UserRepository.getInstance().getVehicleByVin(vin);
  }
  
  /**
   * Looks the vehicle up lazily; if no vehicle matches the VIN, the lookup is repeated on every
   * call.
   */
  public UserVehicle getUserVehicle()
  {
    if (userVehicle == null) {
      userVehicle = UserRepository.getInstance().getVehicleByVin(vin);
    }
    return userVehicle;
  }
  
  public void setUserVehicle(UserVehicle userVehicle)
  {
    this.userVehicle = userVehicle;
    vin = userVehicle != null ? userVehicle.vin : null;
  }
}
