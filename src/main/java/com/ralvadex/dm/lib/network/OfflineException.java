package com.ralvadex.dm.lib.network;

/**
 * Thrown by ApiClient instead of sending a request while the device has no connection; url is
 * the request's path.
 */
public class OfflineException extends Exception {
    public String url;

    public OfflineException(String message, String url) {
        super(message);
        this.url = url;
    }
}
