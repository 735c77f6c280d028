/*
 * Background request for the dealer picker's list. With a test-drive car id it asks the API for
 * that car's dealers. Otherwise it asks the network client for dealers, limited to one id when a
 * dealer id is given, and passes the two include flags.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

import java.util.ArrayList;

class DealersLoader extends DmSpiceRequest {
    final DealerSelectDialog owner;
    final String testDriveCarId;
    final String dealerId;
    final boolean includeLegals;
    final boolean includeExtras;

    DealersLoader(DealerSelectDialog dealerSelectDialog, Class resultClass, String testDriveCarId, String dealerId, boolean includeLegals, boolean includeExtras) {
        super(resultClass);
        this.owner = dealerSelectDialog;
        this.testDriveCarId = testDriveCarId;
        this.dealerId = dealerId;
        this.includeLegals = includeLegals;
        this.includeExtras = includeExtras;
    }

    @Override
    public Object loadDataFromNetwork() throws Exception {
        return fetchDealers();
    }

    public Dealer.DealersList fetchDealers() throws Exception {
        Dealer.DealersList dealers;
        // The car id takes precedence: when it is set, dealerId and both include flags are not
        // used.
        if (this.testDriveCarId != null) {
            dealers = new Dealer.DealersList(((DmNetworkClient) getService()).getApi().getDealersByTestDriveCarId(this.testDriveCarId).getList());
        } else {
            ArrayList<String> arrayList;
            // This gives a one-item list holding the dealer id, or null when there is no id.
            if (this.dealerId != null) {
                arrayList = new ArrayList<>();
                arrayList.add(this.dealerId);
            } else {
                arrayList = null;
            }
            // The second argument is always null here.
            dealers = ((DmNetworkClient) getService()).getDealers(arrayList, null, this.includeLegals, this.includeExtras);
        }
        return dealers;
    }
}
