package com.ralvadex.dm.lib.domain;

/**
 * Feedback on a dealer, sent as the request body.
 */
public class DealerFeedback {
    public String dealerId;
    public String message;
}
