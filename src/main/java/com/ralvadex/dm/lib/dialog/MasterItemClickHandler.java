/*
 * Item click handler for the master list: it passes the tapped master to the registration
 * activity's selectMaster, then closes the dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.widget.AdapterView;

class MasterItemClickHandler implements AdapterView.OnItemClickListener {
    final MasterSelectDialog owner;

    MasterItemClickHandler(MasterSelectDialog masterSelectDialog) {
        this.owner = masterSelectDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.activity.selectMaster(this.owner.adapter.getMaster(position));
        this.owner.dismiss();
    }
}
