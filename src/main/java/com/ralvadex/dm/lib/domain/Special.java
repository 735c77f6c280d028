/*
 * Abstract base for special offers that Gson fills from the JSON keys named in the annotations,
 * carrying offer text, a thumbnail, start and end dates, request routing ids and a review flag
 * exposed through Reviewable. Subclasses supply getContacts, and getDealersIds is built on it, so
 * every dealer id it returns comes from the subclass's contact list.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class Special implements Reviewable, Serializable {
    private static final long serialVersionUID = 1494924021235400951L;

    @SerializedName("Thumbnail")
    public Image thumbnail;
    @SerializedName("SpecialId")
    public String specialId;
    @SerializedName("Title")
    public String title;
    @SerializedName("Content")
    public String content;
    @SerializedName("RequestDescription")
    public String RequestDescription;
    @SerializedName("RequestType")
    public RequestType RequestType;
    @SerializedName("DealerId")
    public String DealerId;
    @SerializedName("DepartmentId")
    public String DepartmentId;
    @SerializedName("RequestBrandId")
    public String RequestBrandId;
    @SerializedName("RequestTestDriveCarId")
    public String RequestTestDriveCarId;

    @SerializedName("StartDate")
    public Date startDate;
    @SerializedName("EndDate")
    public Date endDate;
    @SerializedName("RatioActionsWideScreen")
    public double RatioActionsWideScreen = 0;

    @Override
    public boolean getReviewStatus() {
        return reviewStatus;
    }

    private boolean reviewStatus;

    @Override
    public void setReviewStatus(boolean reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public abstract List<DealerContact> getContacts();

    /**
     * Collects each contact's dealerId in contact order, keeping nulls and duplicates, and returns
     * an empty list when getContacts gives null or an empty list. getContacts is called up to
     * three times, so a subclass that builds a new list per call is built that many times.
     */
    public List<String> getDealersIds(){
        List<String> dealerIdsList = new ArrayList<>();
        if (getContacts() != null && !getContacts().isEmpty()) {
            for (DealerContact dc : getContacts()) {
                dealerIdsList.add(dc.dealerId);
            }
        }
        return dealerIdsList;
    }

    /**
     * Gson matches the quoted codes 0–2 and 4–8; no constant has code 3, and Gson leaves an
     * unmatched code as null.
     */
    public enum RequestType {
        @SerializedName("0") TO,
        @SerializedName("1") SO,
        @SerializedName("2") TD,
        @SerializedName("4") Insurance,
        @SerializedName("5") Credit,
        @SerializedName("6") Callback,
        @SerializedName("7") OrderStockCar,
        @SerializedName("8") AutoParts
    }
}
