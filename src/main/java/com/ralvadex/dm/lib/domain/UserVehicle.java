/*
 * Serializable vehicle record that Gson fills from the JSON keys given by SerializedName, some of
 * which differ from the field names, such as DateSold for startupDate and RegCertNumber for
 * ctcNumber. It offers a null-safe moderation check and two copy methods that assign the same
 * fields, plus a wrapper that exposes one list under two names.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UserVehicle implements Serializable {
    @SerializedName("Id")
    public String id;
    @SerializedName("DateSold")
    public Date startupDate;
    @SerializedName("LicenseNumber")
    public String regNumber;
    @SerializedName("LastDealerVisitDate")
    public Date lastDealerVisitDate;
    @SerializedName("Vin")
    public String vin;
    @SerializedName("Thumbnail")
    public Image thumbnail;
    /**
     * Primitive, so a JSON object without Mileage leaves it at 0, unlike the nullable Integer
     * year.
     */
    @SerializedName("Mileage")
    public int mileage;
    @SerializedName("Model")
    public CarModel model;
    @SerializedName("VehicleId")
    public String vehicleId;
    @SerializedName("EngineTypeId")
    public String engineTypeId;
    @SerializedName("TransmissionTypeId")
    public String transmissionTypeId;
    @SerializedName("EngineTypeName")
    public String engineTypeName;
    @SerializedName("Year")
    public Integer year;
    @SerializedName("TransmissionTypeName")
    public String transmissionTypeName;
    @SerializedName("RegCertNumber")
    public String ctcNumber;
    /**
     * Boxed so that an absent value stays null; isVinModerated maps null to false.
     */
    @SerializedName("VinModerationStatus")
    public Boolean vinModerationStatus;
    /**
     * Fixed so that Java serialization keeps accepting stored instances across compatible class
     * changes.
     */
    private static final long serialVersionUID = -2398732192838034907L;

    public boolean isVinModerated() {
        // The null check comes first because unboxing a null Boolean would throw.
        return vinModerationStatus != null && vinModerationStatus;
    }

    /**
     * Copies all sixteen fields by assignment; the Date, Image and CarModel values are shared with
     * the source, so changing them through one object shows in the other.
     */
    public UserVehicle shallowClone() {
        UserVehicle result = new UserVehicle();
        result.id = id;
        result.mileage = mileage;
        result.year = year;
        result.regNumber = regNumber;
        result.ctcNumber = ctcNumber;
        result.startupDate = startupDate;
        result.lastDealerVisitDate = lastDealerVisitDate;
        result.vin = vin;
        result.thumbnail = thumbnail;
        result.model = model;
        result.vehicleId = vehicleId;
        result.engineTypeId = engineTypeId;
        result.transmissionTypeId = transmissionTypeId;
        result.engineTypeName = engineTypeName;
        result.transmissionTypeName = transmissionTypeName;
        result.vinModerationStatus = vinModerationStatus;
        return result;
    }

    /**
     * Assigns the same sixteen fields as shallowClone, so this copy also shares the Date, Image
     * and CarModel objects.
     */
    public UserVehicle getDeepCopy() {
        UserVehicle copy = new UserVehicle();
        copy.id = this.id;
        copy.mileage = this.mileage;
        copy.year = this.year;
        copy.regNumber = this.regNumber;
        copy.ctcNumber = this.ctcNumber;
        copy.startupDate = this.startupDate;
        copy.lastDealerVisitDate = this.lastDealerVisitDate;
        copy.vin = this.vin;
        copy.thumbnail = this.thumbnail;
        copy.model = this.model;
        copy.vehicleId = this.vehicleId;
        copy.engineTypeId = this.engineTypeId;
        copy.transmissionTypeId = this.transmissionTypeId;
        copy.engineTypeName = this.engineTypeName;
        copy.transmissionTypeName = this.transmissionTypeName;
        copy.vinModerationStatus = this.vinModerationStatus;

        return copy;
    }

    /**
     * Wrapper whose two fields point at the one list passed in; replacing one field later does not
     * update the other.
     */
    public static class UserVehicleList {
        public List<UserVehicle> list;
        /**
         * The same list as list.
         */
        public List<UserVehicle> items;

        public UserVehicleList(List<UserVehicle> list) {
            this.list = list;
            this.items = list;
        }
    }

}
