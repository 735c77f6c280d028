package com.ralvadex.dm.lib.domain;

/**
 * A question to the app's support, sent as the request body.
 */
public class AppQuestion {
    public String Message;
}
