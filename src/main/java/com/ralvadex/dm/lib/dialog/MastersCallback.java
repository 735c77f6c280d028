/*
 * Result handler for the master request: a result's list goes to showMasters, and a failure
 * dismisses the dialog so the loading layout does not stay open.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

class MastersCallback extends DmRequestListener<Master.MasterList> {
    final MasterSelectDialog owner;

    MastersCallback(MasterSelectDialog masterSelectDialog) {
        this.owner = masterSelectDialog;
    }

    @Override
    public void onResult(Master.MasterList masterList) {
        this.owner.showMasters(masterList.list);
    }

    @Override
    public void onFailed(SpiceException spiceException) {
        this.owner.dismiss();
    }
}
