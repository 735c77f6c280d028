package com.ralvadex.dm.lib.network;

/**
 * A response body that is not the JSON its parser expects. Not to be confused with
 * java.text.ParseException, which parsers throw for bad dates.
 */
public class ParseException extends Exception {
    public ParseException(Throwable cause) {
        super(cause);
    }
}
