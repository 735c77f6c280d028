/*
 * Result handler for the dealer request: on success it may sort the dealers by name, then moves
 * the dialog's selected dealer to the top and hands the list to showDealers; on failure it closes
 * the dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Activity;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.Collections;
import java.util.List;

class DealersCallback extends DmRequestListener<Dealer.DealersList> {
    final DealerSelectDialog owner;

    DealersCallback(DealerSelectDialog dealerSelectDialog, Activity activity) {
        super(activity);
        this.owner = dealerSelectDialog;
    }

    @Override
    public void onResult(Dealer.DealersList dealersList) {
        List list = dealersList.list;
        if (AppConfig.isOfflineSearchEnabled && list != null && list.size() > 0) {
            // Sorts in place, which changes the received list; the sort is skipped unless offline
            // search is enabled.
            Collections.sort(list, new DealerNameComparator(this));
        }
        this.owner.showDealers(AppUtils.moveDealerToTop(list, this.owner.selectedDealer));
    }

    @Override
    public void onFailed(SpiceException spiceException) {
        this.owner.dismiss();
    }
}
