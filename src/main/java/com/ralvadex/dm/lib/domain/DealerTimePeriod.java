package com.ralvadex.dm.lib.domain;

/**
 * A dealer's booking slot length and whether slots show as intervals.
 */
public class DealerTimePeriod {
    public int TimePeriod;
    public boolean ShowTimeSlotsIntervals;
}
