package com.ralvadex.dm.lib.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * A request to buy a stock accessory from a dealer.
 */
public class StockAccessoryRequest implements Serializable {
    public String id;
    public String accessoryId;
    public String dealerId;
    public String dealerName;
    public RequestState status;
    public Date created;
}
