/*
 * List item click listener that carries one Dealer, fixed at creation. On a click it calls
 * ServiceDateDialog.onSlotChosen with that dealer and the adapter view, row view, position and id
 * unchanged, so each dealer's list can get its own listener.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ralvadex.dm.lib.domain.Dealer;

final class DealerItemClickDelegate implements AdapterView.OnItemClickListener {
    private final ServiceDateDialog dialog;
    private final Dealer dealer;

    private DealerItemClickDelegate(ServiceDateDialog dialog, Dealer dealer) {
        this.dialog = dialog;
        this.dealer = dealer;
    }

    public static AdapterView.OnItemClickListener create(ServiceDateDialog dialog, Dealer dealer) {
        return new DealerItemClickDelegate(dialog, dealer);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.onSlotChosen(this.dealer, parent, view, position, id);
    }
}
