/*
 * Reacts to the vehicle picker in service registration. Picking a vehicle forwards it to the
 * activity. The last entry launches AddCarActivity for a result with request code 1. The first
 * entry and cancel do nothing.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;

import com.ralvadex.dm.lib.dialog.ExtendedSelectListener;
import com.ralvadex.dm.lib.domain.UserVehicle;

class RegistrationVehicleSelectListener
  implements ExtendedSelectListener<UserVehicle>
{
  final ServiceRegistrationActivity activity;
  
  RegistrationVehicleSelectListener(ServiceRegistrationActivity registrationActivity)
  {
    activity = registrationActivity;
  }
  
  @Override
  public void onFirstSelected() {}
  
  @Override
  public void onLastSelected()
  {
    Intent intent = new Intent(activity, AddCarActivity.class);
    intent.putExtra("AddCarActivity:DoNotShowCarInfo", true);
    activity.startActivityForResult(intent, 1);
  }
  
  @Override
  public void onItemSelected(UserVehicle vehicle)
  {
    activity.selectVehicle(vehicle);
  }
  
  @Override
  public void onCancel() {}
}
