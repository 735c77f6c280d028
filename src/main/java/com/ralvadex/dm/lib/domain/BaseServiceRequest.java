package com.ralvadex.dm.lib.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Common part of the plan service, service and test drive requests.
 */
public class BaseServiceRequest implements Serializable {
    public String id;
    public RequestState status;
    public Date requestTime;
    public Date requestEndTime;
    public Date acceptedTime;

    /**
     * The accepted time once the dealer has set one, otherwise the requested slot.
     */
    public TimeSlot getActiveTimeslot() {
        if (acceptedTime != null) {
            return new TimeSlot(acceptedTime);
        }
        return new TimeSlot(requestTime, requestEndTime);
    }
}
