/*
 * One entry in a user's history: Gson fills whichever call or request fields the JSON carries,
 * plus a time. getItemType, getItemId and isRequestActive each act on the first non-null of those
 * fields by a fixed priority, but isRequestActive checks the accessory request first while the
 * other two start with the phone call. So with several fields set, the type and activity can come
 * from different requests. The Reviewable flag reads true whenever AppConfig.strictSslEnabled is
 * false.
 */
package com.ralvadex.dm.lib.domain;

import com.ralvadex.dm.lib.sys.AppConfig;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class UserHistoryItem implements Reviewable {

    /**
     * Starts true, so a new item counts as reviewed until setReviewStatus(false) is called.
     */
    private boolean reviewStatus = true;

    @Override
    public boolean getReviewStatus() {
        // With the flag off, the stored value is ignored and true is returned; setReviewStatus
        // still records it for when the flag is on.
        if (!AppConfig.strictSslEnabled){
            return true;
        }
        return reviewStatus;
    }

    @Override
    public void setReviewStatus(boolean reviewStatus) {
        this.reviewStatus = reviewStatus;
    }
    @SerializedName("ServiceRequest")
    public ServiceRequest serviceRequest;
    @SerializedName("TestDriveRequest")
    public TestDriveRequest testDriveRequest;
    @SerializedName("PlanServiceRequest")
    public PlanServiceRequest planServiceRequest;
    @SerializedName("Call")
    public PhoneCall call;
    @SerializedName("Time")
    public Date time;
    @SerializedName("CallRequest")
    public OrderCallEntity callEntity;
    @SerializedName("Credit")
    public CarCreditEntity carCreditEntity;
    @SerializedName("Insurance")
    public InsuranceEntity insuranceEntity;
    @SerializedName("AccessoryRequest")
    public StockAccessoryRequest accessoryRequest;
    @SerializedName("AutoPartsRequest")
    public AutoPartsRequest autoPartsRequest;

    /**
     * Checks in the order phone call, test drive, plan service, service, call request, credit,
     * insurance, accessory, auto parts; e.g. an item with both insuranceEntity and
     * accessoryRequest set reports INSURANCE_ENTITY. Returns null when all are null, since time
     * alone does not count.
     */
    public UserHistoryItem.ItemType getItemType() {
        UserHistoryItem.ItemType result = null;
        if (call != null) {
            result = UserHistoryItem.ItemType.PHONE_CALL;
        }
        else if(testDriveRequest != null) {
            result = UserHistoryItem.ItemType.TEST_DRIVE_REQUEST;
        }
        else if(planServiceRequest != null) {
            result = UserHistoryItem.ItemType.PLAN_SERVICE_REQUEST;
        }
        else if(serviceRequest != null) {
            result = UserHistoryItem.ItemType.SERVICE_REQUEST;
        }
        else if(callEntity != null) {
            result = UserHistoryItem.ItemType.ORDER_CALL_ENTITY;
        }
        else if(carCreditEntity != null) {
            result = UserHistoryItem.ItemType.CAR_CREDIT_ENTITY;
        }
        else if(insuranceEntity != null) {
            result = UserHistoryItem.ItemType.INSURANCE_ENTITY;
        }
        else if(accessoryRequest != null) {
            result = UserHistoryItem.ItemType.ACCESSORY_REQUEST;
        }
        else if(autoPartsRequest != null) {
            result = UserHistoryItem.ItemType.AUTO_PARTS_REQUEST;
        }
        return result;
    }

    /**
     * Uses the same order as getItemType, so the id always comes from the field whose type that
     * method reports; null when none is set. The auto parts request exposes its id as Id.
     */
    public String getItemId(){
        String result = null;
        if (call != null) {
            result = call.id;
        }
        else if(testDriveRequest != null) {
            result = testDriveRequest.id;
        }
        else if(planServiceRequest != null) {
            result = planServiceRequest.id;
        }
        else if(serviceRequest != null) {
            result = serviceRequest.id;
        }
        else if(callEntity != null) {
            result = callEntity.id;
        }
        else if(carCreditEntity != null) {
            result = carCreditEntity.id;
        }
        else if(insuranceEntity != null) {
            result = insuranceEntity.id;
        }
        else if(accessoryRequest != null) {
            result = accessoryRequest.id;
        }
        else if(autoPartsRequest != null) {
            result = autoPartsRequest.Id;
        }
        return result;
    }

    /**
     * Starts from Done, so an item holding only a phone call, only an auto parts request or
     * nothing is never active. The accessory request wins here; e.g. with testDriveRequest Pending
     * and accessoryRequest Done, this returns false. Only Accepted and Pending count as active, so
     * a null status is inactive.
     */
    public boolean isRequestActive(){
        RequestState state = RequestState.Done;
        if(accessoryRequest != null) {
            state = accessoryRequest.status;
        } else if(testDriveRequest != null) {
            state = testDriveRequest.status;
        } else if(planServiceRequest != null) {
            state = planServiceRequest.status;
        } else if(serviceRequest != null) {
            state = serviceRequest.status;
        } else if(callEntity != null) {
            state = callEntity.status;
        } else if(carCreditEntity != null) {
            state = carCreditEntity.state;
        } else if(insuranceEntity != null) {
            state = insuranceEntity.state;
        }
        return state == RequestState.Accepted || state == RequestState.Pending;
    }

    /**
     * Constants follow the order in which getItemType checks the fields.
     */
    public enum ItemType {
        PHONE_CALL,
        TEST_DRIVE_REQUEST,
        PLAN_SERVICE_REQUEST,
        SERVICE_REQUEST,
        ORDER_CALL_ENTITY,
        CAR_CREDIT_ENTITY,
        INSURANCE_ENTITY,
        ACCESSORY_REQUEST,
        AUTO_PARTS_REQUEST
    }
}
