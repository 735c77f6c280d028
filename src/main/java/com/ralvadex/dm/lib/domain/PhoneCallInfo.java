package com.ralvadex.dm.lib.domain;

/**
 * A call the user made, logged to the server. type is one of the constants below.
 */
public class PhoneCallInfo {
    public static final int DEALER = 0;
    public static final int STOCKCAR = 1;
    public static final int STOCKUSEDCAR = 2;
    public static final int ACTION = 3;

    public String objectId;
    public String phone;
    public int type;
}
