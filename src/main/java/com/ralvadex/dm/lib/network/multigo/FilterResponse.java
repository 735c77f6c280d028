package com.ralvadex.dm.lib.network.multigo;

/**
 * Reply to setFields and setFilter; status 0 means the server accepted them.
 */
public class FilterResponse {
    public int status;
}
