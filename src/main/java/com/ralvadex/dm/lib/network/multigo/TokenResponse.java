package com.ralvadex.dm.lib.network.multigo;

/**
 * A session token and its lifetime in seconds; status 0 means success.
 */
public class TokenResponse {
    public int status;
    public String token;
    public int expiresIn;
}
