package com.ralvadex.dm.lib.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * A request for auto parts. Photo holds the id of the uploaded image.
 */
public class AutoPartsRequest implements Serializable {
    public String Id;
    public String DealerId;
    public String DealerName;
    public String PartInfo;
    public String VehicleId;
    public String Photo;
    public RequestState Status;
    public Date Created;
}
