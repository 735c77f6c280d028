/*
 * Special offer whose one contact is built from the CallContact phone, and whose review flag reads
 * true whenever AppConfig.strictSslEnabled is false.
 */
package com.ralvadex.dm.lib.domain;

import com.ralvadex.dm.lib.sys.AppConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserSpecial extends Special implements Serializable {

    private static final long serialVersionUID = 1541441115077816648L;

    @SerializedName("CallContact")
    public String callContact;

    /**
     * Builds a new one-element list on every call with only Phone set, so getDealersIds returns a
     * one-element list holding that new contact's dealerId.
     */
    @Override
    public List<DealerContact> getContacts() {
        ArrayList<DealerContact> result = new ArrayList<>();

        DealerContact dc = new DealerContact();
        dc.Phone = callContact;
        result.add(dc);

        return result;
    }

    @Override
    public boolean getReviewStatus() {
        if (!AppConfig.strictSslEnabled){
            return true;
        }
        return super.getReviewStatus();
    }

    /**
     * Separate flag, tied to neither Reviewable nor the inherited review status, and its getter
     * ignores strictSslEnabled.
     */
    private boolean reviewStatus2;
    public boolean getReviewStatus2() { return reviewStatus2; }
    public void setReviewStatus2(boolean reviewStatus2) {
        this.reviewStatus2 = reviewStatus2;
    }
}
