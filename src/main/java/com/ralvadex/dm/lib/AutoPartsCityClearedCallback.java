/*
 * Callback for the dealer dialog's city-cleared event, which drops the dealer chosen on the shared
 * parts request by setting it to null.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.ActionCallback;
import com.ralvadex.dm.lib.domain.Dealer;

class AutoPartsCityClearedCallback extends ActionCallback {
    final ServiceAutoParts activity;

    AutoPartsCityClearedCallback(ServiceAutoParts autoParts) {
        super();
        this.activity = autoParts;
    }

    @Override
    public void execute() {
        this.activity.partsRequest.setDealer((Dealer) null);
    }
}
