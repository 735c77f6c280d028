package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * A call-back request to a dealer department, for a stock car or an accessory.
 */
public class OrderCallEntity implements Serializable {
    public String id;
    public String dealerId;
    public String dealerName;
    public String departmentId;
    public String departmentName;
    public String accessoryId;
    public String carId;
    public RequestState status;
}
