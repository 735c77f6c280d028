package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * Opening hours of one day of the week, as "HH:mm" text.
 */
public class WorkDay implements Serializable {
    public int dayOfWeek;
    public String startTime;
    public String endTime;
}
