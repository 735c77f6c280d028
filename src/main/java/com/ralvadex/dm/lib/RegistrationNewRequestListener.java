/*
 * Applies the session data loaded for a new request to the registration activity and unlocks its
 * form. It copies the user, the vehicles, the id-filtered dealer list and the test car into the
 * activity, then takes one of two paths. With a preset stock dealer, it picks the dealer and car
 * from the loaded lists and disables those rows. Otherwise it asks for a city, auto-selects a
 * dealer, and preselects a lone dealer or vehicle.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.DisplayUtils;

class RegistrationNewRequestListener extends DmRequestListener<SessionData>
{
  final ServiceRegistrationActivity activity;
  final String carId;

  RegistrationNewRequestListener(ServiceRegistrationActivity activity, Activity context, String carId)
  {
    super(context);
    this.activity = activity;
    this.carId = carId;
  }

  @Override
  public void onResult(SessionData data)
  {
    this.activity.selection.setUser(data.user);
    this.activity.selection.setVehicles(data.userVehicles);
    // Keeps only the dealers whose ids appear in the activity's dealerIds.
    this.activity.dealers = Dealer.filterDealerListByIds(data.dealers, this.activity.dealerIds);
    this.activity.testDriveCar = data.testDriveCar;
    if (this.activity.initStockDealerId != null)
    {
      this.activity.initDealer = Dealer.getDealerById(this.activity.initStockDealerId, this.activity.dealers);
      // Replaces the car set above with the one matching carId in the loaded list; if none matches
      // and the list is non-empty, firstTestCar supplies one instead.
      this.activity.testDriveCar = TestDriveCar.getTestDriveCarById(this.carId, data.testDriveCars);
      if ((this.activity.testDriveCar == null) && (data.testDriveCars != null) && (!data.testDriveCars.isEmpty()))
        this.activity.testDriveCar = this.activity.firstTestCar(data.testDriveCars);
      this.activity.locked = false;
      this.activity.bindViews(true);
      this.activity.loadedAt = System.currentTimeMillis();
      // Preset values cannot be changed by the user
      if (this.activity.initDealer != null)
        this.activity.dealerRow.setEnabled(false);
      if (this.activity.testDriveCar != null)
        this.activity.testCarRow.setEnabled(false);
    }
    else
    {
      // The city dialog's listener clears the dealer if the picked city differs from the stored
      // dealer's city.
      DisplayUtils.showDealerCityDialog(getActivity(), this.activity.dealers, new RegistrationDealerCityCheckListener(this));
      this.activity.locked = false;
      this.activity.bindViews(true);
      this.activity.loadedAt = System.currentTimeMillis();
      this.activity.autoSelectDealer(getActivity());
      // A lone dealer is chosen automatically only if the store still has no dealer after
      // autoSelectDealer; for example, one dealer and no stored dealer selects dealers.get(0).
      if ((this.activity.app.getLocalDataStore().getDealer() == null) && (this.activity.dealers != null) && (this.activity.dealers.size() == 1))
        this.activity.selectDealer((Dealer)this.activity.dealers.get(0));
      // In the same way, a user with exactly one vehicle gets it selected.
      if ((this.activity.selection.getVehicles() != null) && (this.activity.selection.getVehicles().size() == 1))
        this.activity.selectVehicle((UserVehicle)this.activity.selection.getVehicles().get(0));
    }
  }
}
