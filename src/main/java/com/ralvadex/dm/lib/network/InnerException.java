package com.ralvadex.dm.lib.network;

/**
 * A transport or I/O failure of an ApiClient call; url is the request's path.
 */
public class InnerException extends Exception {
    public String url;

    public InnerException(Throwable cause, String url) {
        super(cause);
        this.url = url;
    }

    public InnerException(String message, String url) {
        super(message);
        this.url = url;
    }
}
