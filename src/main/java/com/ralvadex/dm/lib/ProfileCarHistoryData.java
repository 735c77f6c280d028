/*
 * Plain holder for service, auto parts and plan service request lists, tied to a history activity;
 * the lists start unset and stay null until a caller assigns them.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.AutoPartsRequest;
import com.ralvadex.dm.lib.domain.PlanServiceRequest;
import com.ralvadex.dm.lib.domain.ServiceRequest;

import java.util.List;

class ProfileCarHistoryData {

    final ProfileCarHistoryActivity activity;
    public List<ServiceRequest> serviceRequests;
    public List<AutoPartsRequest> autoPartsRequests;
    public List<PlanServiceRequest> planServiceRequests;

    ProfileCarHistoryData(ProfileCarHistoryActivity activity) {
        this.activity = activity;
    }

}
