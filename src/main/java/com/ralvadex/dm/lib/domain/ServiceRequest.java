/*
 * Request body for booking a repair, serialised by Gson. It adds dealer, vehicle, contact, master,
 * issue and repair-type fields, plus taxi and replacement-car flags, to BaseServiceRequest.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ServiceRequest extends BaseServiceRequest {

    @SerializedName("TaxiOrdered")
    public boolean taxiOrdered;

    @SerializedName("DealerId")
    public String dealerId;

    @SerializedName("IssueDescription")
    public String issueDescription;

    @SerializedName("VehicleId")
    public String vehicleId;

    @SerializedName("Contact")
    public String contact;

    @SerializedName("MasterId")
    public String masterId;

    /**
     * The capitalised field name does not change the key; Gson writes RepairType either way.
     */
    @SerializedName("RepairType")
    public int RepairType;

    @SerializedName("ReplacementCarOrdered")
    public boolean replacementCarOrdered;

}
