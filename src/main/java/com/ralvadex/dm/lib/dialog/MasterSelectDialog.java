/*
 * Master picker for one dealer, built like the dealer picker: it shows a loading layout first and
 * runs a background MastersLoader request. MastersCallback then either swaps in the master list
 * through showMasters or dismisses the dialog on failure. Taps go to the registration activity
 * through MasterItemClickHandler.
 */
package com.ralvadex.dm.lib.dialog;

import android.widget.ListView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.ServiceRegistrationActivity;
import com.ralvadex.dm.lib.adapter.MasterListAdapter;
import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.network.ServiceClient;

import java.util.List;

public class MasterSelectDialog extends NoOutsideCancelDialog {
    ServiceRegistrationActivity activity = null;
    MasterListAdapter adapter = null;
    private ServiceClient dataService;

    public MasterSelectDialog(ServiceRegistrationActivity serviceRegistrationActivity, String dealerId) {
        super(serviceRegistrationActivity, R.style.DlgTheme);
        this.activity = serviceRegistrationActivity;
        this.dataService = new ServiceClient(serviceRegistrationActivity);
        // FEATURE_NO_TITLE must come before setContentView; the window then fills the width at a
        // fixed 300-pixel height until the list arrives.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_loading);
        getWindow().setLayout(-1, 300);
        loadMasters(dealerId);
    }

    protected void showMasters(List<Master> list) {
        setContentView(R.layout.dialog_service_select_master);
        getWindow().setLayout(-1, -2);
        ListView listView = (ListView) findViewById(R.id.DialogServiceMasters_List);
        listView.setEmptyView(findViewById(R.id.DialogServiceMasters_TextNoMasters));
        // With a null or empty list the adapter is left as it was, which is null on the first
        // call, and the empty view shows.
        if (list != null && list.size() > 0) {
            this.adapter = new MasterListAdapter(this.activity, list);
        }
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new MasterItemClickHandler(this ));
    }

    private void loadMasters(String dealerId) {
        this.dataService.executeRequest(new MastersLoader(this , Master.MasterList.class, dealerId), new MastersCallback(this ));
    }
}
