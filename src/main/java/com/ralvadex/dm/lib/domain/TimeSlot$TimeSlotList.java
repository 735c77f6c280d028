/*
 * Holds a list of TimeSlot objects, keeping the given reference as is.
 */
package com.ralvadex.dm.lib.domain;

import java.util.List;

public class TimeSlot$TimeSlotList {
    public List<TimeSlot> list;

    public TimeSlot$TimeSlotList(List<TimeSlot> list) {
        this.list = list;
    }
}
