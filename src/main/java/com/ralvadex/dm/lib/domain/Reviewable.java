/*
 * Lets an object expose a single boolean review flag that can be set and read.
 */
package com.ralvadex.dm.lib.domain;

public interface Reviewable {

    public void setReviewStatus(boolean status);
    public boolean getReviewStatus();
}
