/*
 * Handles the dealer list fetched for the chosen vehicle's brand during service registration. It
 * narrows the list to the activity's allowed dealer ids, stores the result on the activity and
 * reconciles the stored dealer with it. A kept dealer missing from the list is cleared, a single
 * dealer is picked when none is stored, and an empty list shows an error naming the vehicle model.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.InformationDialog;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.network.DmRequestListener;

class RegistrationBrandDealersListener
  extends DmRequestListener<Dealer.DealersList>
{
  final RegistrationVehicleChangeRefresher owner;
  /**
   * RegistrationVehicleChangeRefresher passes true only when a dealer is already stored for an
   * unchanged vehicle, which lets the loop below read that dealer's id.
   */
  final boolean keepSelection;
  
  RegistrationBrandDealersListener(RegistrationVehicleChangeRefresher refresher, boolean keepDealer)
  {
    super();
    owner = refresher;
    keepSelection = keepDealer;
  }
  
  @Override
  public void onResult(Dealer.DealersList dealersList)
  {
    owner.activity.dealers = Dealer.filterDealerListByIds(dealersList.list, owner.activity.dealerIds);
    boolean dealerLoaded;
    if (keepSelection)
    {
      // Drop the selected dealer if it is not among the loaded dealers
      dealerLoaded = false;
      for (Dealer dealer : owner.activity.dealers) {
        dealerLoaded |= dealer.dealerId.equals(owner.activity.app.getLocalDataStore().getDealer().dealerId);
      }
      if (!dealerLoaded) {
        owner.activity.selectDealer(null);
      }
    }
    // Runs after the keep check, so when no dealer is stored at this point and exactly one dealer
    // was loaded, that dealer is selected.
    if ((owner.activity.app.getLocalDataStore().getDealer() == null) && (owner.activity.dealers != null) && (owner.activity.dealers.size() == 1)) {
      owner.activity.selectDealer((Dealer)owner.activity.dealers.get(0));
    }
    if ((owner.activity.dealers != null) && (owner.activity.dealers.isEmpty())) {
      new InformationDialog(owner.activity, owner.activity.getString(R.string.UserVehicleError, new Object[] { owner.vehicle.model.name })).show();
    }
  }
}
