/*
 * Background request that asks the API for one dealer's masters and wraps the returned list in a
 * MasterList, the type MastersCallback receives.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

class MastersLoader extends DmSpiceRequest {
    final MasterSelectDialog owner;
    final String dealerId;

    MastersLoader(MasterSelectDialog masterSelectDialog, Class resultClass, String dealerId) {
        super(resultClass);
        this.owner = masterSelectDialog;
        this.dealerId = dealerId;
    }

    @Override
    public Object loadDataFromNetwork() throws Exception {
        return fetchMasters();
    }

    public Master.MasterList fetchMasters() throws Exception {
        // Errors from the API call are thrown on to the request framework.
        return new Master.MasterList(((DmNetworkClient) getService()).getApi().getDealerMasters(this.dealerId).getList());
    }
}
