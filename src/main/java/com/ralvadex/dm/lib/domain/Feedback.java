package com.ralvadex.dm.lib.domain;

/**
 * Feedback on the app, sent as the request body.
 */
public class Feedback {
    public String email;
    public String message;
}
