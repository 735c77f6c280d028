package com.ralvadex.dm.lib.network.multigo;

/**
 * The random value that the token request signs; status 0 means success.
 */
public class RandResponse {
    public int status;
    public String rand;
}
