/*
 * Item click handler for the dealer list that reports the tapped dealer to the dialog's listener,
 * if one is set, and then closes the dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.widget.AdapterView;

class DealerItemClickHandler implements AdapterView.OnItemClickListener {
    final DealerSelectDialog owner;

    DealerItemClickHandler(DealerSelectDialog dealerSelectDialog) {
        this.owner = dealerSelectDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.owner.dealerListener != null) {
            this.owner.dealerListener.onDealerSelected(this.owner.adapter.getDealer(position));
        }
        // The dialog is dismissed even when no listener is set, so a tap always closes the list.
        this.owner.dismiss();
    }
}
