/*
 * Dealer-dialog listener that stores the picked dealer on the singleton parts request manager,
 * while the dialog itself is passed up to the base listener's constructor.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.dialog.DealerSelectListener;
import com.ralvadex.dm.lib.domain.Dealer;

class AutoPartsDealerSelectListener extends DealerSelectListener {
    final ServiceAutoParts activity;

    AutoPartsDealerSelectListener(ServiceAutoParts autoParts, DealerSelectDialog dealerSelectDialog) {
        super(dealerSelectDialog);
        this.activity = autoParts;
    }

    @Override
    public void onDealerSelected(Dealer dealer) {
        this.activity.partsRequest.setDealer(dealer);
    }
}
