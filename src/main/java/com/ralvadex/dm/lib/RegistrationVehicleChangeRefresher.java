package com.ralvadex.dm.lib;

import android.view.View;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.profile.Refreshable;

import java.util.ArrayList;

/**
 * Applies a newly chosen vehicle to the booking and reloads dealers for its brand.
 */
class RegistrationVehicleChangeRefresher
  implements Refreshable
{
  final ServiceRegistrationActivity activity;
  final UserVehicle vehicle;
  
  RegistrationVehicleChangeRefresher(ServiceRegistrationActivity paramServiceRegistrationActivity, UserVehicle paramUserVehicle)
  {
    activity = paramServiceRegistrationActivity;
    vehicle = paramUserVehicle;
  }
  
  @Override
  public void refresh()
  {
    // The previous vehicle is read before it is overwritten, so a change can be detected.
    UserVehicle localUserVehicle = activity.app.getLocalDataStore().getUserVehicle();
    activity.app.getLocalDataStore().setUserVehicle(vehicle);
    activity.viewHolder.dealerRowView.setVisibility(View.VISIBLE);
    boolean bool;
    // Choosing the same id, or choosing with no previous vehicle, keeps the existing selections.
    if ((localUserVehicle != null) && (!vehicle.id.equals(localUserVehicle.id)))
    {
      // Another vehicle was chosen: earlier selections no longer apply
      activity.app.getLocalDataStore().setDealer(null);
      activity.app.getLocalDataStore().setServiceDetail(null);
      activity.app.getLocalDataStore().setMaster(null);
      activity.app.getLocalDataStore().setTimeSlot(null);
      bool = false;
    }
    else
    {
      // The dealer is kept only if one was already chosen. For example, same vehicle with a dealer
      // set gives true, and a different vehicle gives false.
      bool = activity.app.getLocalDataStore().getDealer() != null;
    }
    // Rows are redrawn before the dealer load, so cleared fields show at once.
    activity.refreshSummary();
    ArrayList<String> localArrayList = new ArrayList<String>();
    // Dealers are filtered only by the vehicle model's brand id.
    localArrayList.add(vehicle.model.brand.id);
    activity.getNetworkManager().fetchDealers(localArrayList, null, true, false, new RegistrationBrandDealersListener(this, bool));
  }
}
