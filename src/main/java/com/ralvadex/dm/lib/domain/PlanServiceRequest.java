/*
 * Request body for planning a service visit, serialised by Gson under capitalised keys. It adds
 * dealer, vehicle, contact, master and service ids and a description to the fields inherited from
 * BaseServiceRequest.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PlanServiceRequest extends BaseServiceRequest {

    @SerializedName("DealerId")
    public String dealerId;

    @SerializedName("Description")
    public String description;

    @SerializedName("VehicleId")
    public String vehicleId;

    @SerializedName("Contact")
    public String contact;

    @SerializedName("MasterId")
    public String masterId;

    @SerializedName("ServiceId")
    public String serviceId;

}
