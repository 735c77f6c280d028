package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * A car credit request. Its state is kept in state, not status.
 */
public class CarCreditEntity implements Serializable {
    public String id;
    public String dealerId;
    public String dealerName;
    public String brandName;
    public String modelId;
    public String modelName;
    public int money;
    public int months;
    public RequestState state;
}
