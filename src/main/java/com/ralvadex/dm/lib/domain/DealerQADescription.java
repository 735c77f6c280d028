package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * A dealer's question and answer thread as listed to the user. Starts as reviewed.
 */
public class DealerQADescription implements Reviewable, Serializable {
    public String dealerId;
    public String dealerName;
    public int messagesCount;

    private boolean reviewStatus = true;

    @Override
    public boolean getReviewStatus() {
        return reviewStatus;
    }

    @Override
    public void setReviewStatus(boolean reviewStatus) {
        this.reviewStatus = reviewStatus;
    }
}
