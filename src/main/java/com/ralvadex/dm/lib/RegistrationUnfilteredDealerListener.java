/*
 * Routes the dealer picked in a dealer selection dialog to the activity's selectDealer; the dialog
 * itself is handed to the DealerSelectListener base class.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.dialog.DealerSelectListener;
import com.ralvadex.dm.lib.domain.Dealer;

class RegistrationUnfilteredDealerListener extends DealerSelectListener
{
  final ServiceRegistrationActivity activity;

  RegistrationUnfilteredDealerListener(ServiceRegistrationActivity activity, DealerSelectDialog dialog)
  {
    super(dialog);
    this.activity = activity;
  }

  @Override
  public void onDealerSelected(Dealer dealer)
  {
    this.activity.selectDealer(dealer);
  }
}
