package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * A phone contact of a special; Phone keeps its capital P.
 */
public class DealerContact implements Serializable {
    public String Phone;
    public String dealerId;
    public String dealerName;
}
