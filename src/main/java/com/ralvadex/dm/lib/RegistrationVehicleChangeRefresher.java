/*
 * Applies a newly chosen vehicle to the service registration flow. It stores the vehicle, shows
 * the dealer row, clears dependent selections when the vehicle changed, refreshes the summary and
 * requests the dealers for the vehicle's brand. The dealer result goes to
 * RegistrationBrandDealersListener, which reads this object's activity and vehicle.
 */
package com.ralvadex.dm.lib;

import android.view.View;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.profile.Refreshable;

import java.util.ArrayList;

class RegistrationVehicleChangeRefresher
  implements Refreshable
{
  final ServiceRegistrationActivity activity;
  final UserVehicle vehicle;
  
  RegistrationVehicleChangeRefresher(ServiceRegistrationActivity registrationActivity, UserVehicle chosenVehicle)
  {
    activity = registrationActivity;
    vehicle = chosenVehicle;
  }
  
  @Override
  public void refresh()
  {
    UserVehicle previousVehicle = activity.app.getLocalDataStore().getUserVehicle();
    activity.app.getLocalDataStore().setUserVehicle(vehicle);
    activity.viewHolder.dealerRowView.setVisibility(View.VISIBLE);
    boolean keepDealer;
    // A null previous vehicle counts as unchanged, so on a first pick any stored dealer is kept.
    if ((previousVehicle != null) && (!vehicle.id.equals(previousVehicle.id)))
    {
      // Another vehicle was chosen: earlier selections no longer apply
      activity.app.getLocalDataStore().setDealer(null);
      activity.app.getLocalDataStore().setServiceDetail(null);
      activity.app.getLocalDataStore().setMaster(null);
      activity.app.getLocalDataStore().setTimeSlot(null);
      keepDealer = false;
    }
    else
    {
      // keepDealer is true only when a dealer is stored, because the result listener reads that
      // dealer's id when keeping it.
      keepDealer = activity.app.getLocalDataStore().getDealer() != null;
    }
    activity.refreshSummary();
    // A one-element list holding just the vehicle's brand id.
    ArrayList<String> brandIds = new ArrayList<String>();
    brandIds.add(vehicle.model.brand.id);
    activity.getNetworkManager().fetchDealers(brandIds, null, true, false, new RegistrationBrandDealersListener(this, keepDealer));
  }
}
