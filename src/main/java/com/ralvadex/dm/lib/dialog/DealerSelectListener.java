/*
 * Callback for a dealer tapped in DealerSelectDialog; it keeps the dialog it was made for, and
 * that reference may be null, because DealerListener passes null.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.Dealer;

public abstract class DealerSelectListener {
    final DealerSelectDialog dialog;

    public DealerSelectListener(DealerSelectDialog dealerSelectDialog) {
        this.dialog = dealerSelectDialog;
    }

    public abstract void onDealerSelected(Dealer dealer);
}
