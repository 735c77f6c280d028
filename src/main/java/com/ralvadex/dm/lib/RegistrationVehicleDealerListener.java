/*
 * Dealer-selection listener bound to one activity: the dialog goes to the superclass constructor,
 * and each dealer reported through onDealerSelected goes unchanged to that activity's
 * selectDealer.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.dialog.DealerSelectListener;
import com.ralvadex.dm.lib.domain.Dealer;

/**
 * Passes the dealer picked in the dialog to the activity.
 */
class RegistrationVehicleDealerListener
  extends DealerSelectListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationVehicleDealerListener(ServiceRegistrationActivity registrationActivity, DealerSelectDialog dialog)
  {
    super(dialog);
    activity = registrationActivity;
  }
  
  @Override
  public void onDealerSelected(Dealer dealer)
  {
    activity.selectDealer(dealer);
  }
}
