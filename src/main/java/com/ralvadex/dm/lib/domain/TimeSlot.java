/*
 * Start and end time pair; each conversion returns a new slot with both ends shifted by
 * DisplayUtils for a dealer GMT offset and leaves this one unchanged.
 */
package com.ralvadex.dm.lib.domain;

import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class TimeSlot implements Serializable {
    @SerializedName("StartDate")
    public Date StartDate;
    @SerializedName("EndDate")
    public Date EndDate;

    public TimeSlot(Date startDate, Date endDate){
        StartDate = startDate;
        EndDate = endDate;
    }

    /**
     * Open-ended slot: EndDate stays null and is still passed to DisplayUtils on conversion.
     */
    public TimeSlot(Date startDate){
        StartDate = startDate;
        EndDate = null;
    }

    public TimeSlot(){
    }

    /**
     * Shifts from server time to the user's side by the given offset; toDealerTime applies the
     * opposite DisplayUtils shift.
     */
    public TimeSlot toUserTime(int dealerGmtOffset) {
       return new TimeSlot(
            DisplayUtils.shiftFromServerTime(StartDate, dealerGmtOffset),
            DisplayUtils.shiftFromServerTime(EndDate, dealerGmtOffset));
    }

    public TimeSlot toDealerTime(int dealerGmtOffset) {
        return new TimeSlot(
            DisplayUtils.shiftToServerTime(StartDate, dealerGmtOffset),
            DisplayUtils.shiftToServerTime(EndDate, dealerGmtOffset));
    }
}
