package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

/**
 * A dealer's address. A lat or lon of exactly 0 means no coordinates.
 */
public class Address implements Serializable {
    public String street;
    public String building;
    public City city;
    public double lat;
    public double lon;
}
