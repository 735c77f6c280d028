package com.ralvadex.dm.lib;

import android.content.Intent;

import com.ralvadex.dm.lib.dialog.ExtendedSelectListener;
import com.ralvadex.dm.lib.domain.UserVehicle;

/**
 * Reacts to the vehicle selector. Choosing the last entry starts adding a new car, and any other
 * item is selected.
 */
class RegistrationVehicleSelectListener
  implements ExtendedSelectListener<UserVehicle>
{
  final ServiceRegistrationActivity activity;
  
  RegistrationVehicleSelectListener(ServiceRegistrationActivity paramServiceRegistrationActivity)
  {
    activity = paramServiceRegistrationActivity;
  }
  
  @Override
  public void onFirstSelected() {}
  
  @Override
  public void onLastSelected()
  {
    // Request code 1 is what onActivityResult uses to tell this result apart. The extra asks
    // AddCarActivity not to show car info.
    Intent localIntent = new Intent(activity, AddCarActivity.class);
    localIntent.putExtra("AddCarActivity:DoNotShowCarInfo", true);
    activity.startActivityForResult(localIntent, 1);
  }
  
  @Override
  public void onItemSelected(UserVehicle paramUserVehicle)
  {
    activity.selectVehicle(paramUserVehicle);
  }
  
  @Override
  public void onCancel() {}
}
