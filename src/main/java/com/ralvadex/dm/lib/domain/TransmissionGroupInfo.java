package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * A transmission offered by the stock search.
 */
public class TransmissionGroupInfo implements Serializable {
    public String id;
    public String name;
}
