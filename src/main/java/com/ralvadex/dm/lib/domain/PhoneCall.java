package com.ralvadex.dm.lib.domain;

import java.util.Date;

/**
 * A call to a dealer as listed in the history.
 */
public class PhoneCall {
    public String id;
    public String dealerName;
    public Date time;
}
