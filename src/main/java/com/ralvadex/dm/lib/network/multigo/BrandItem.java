package com.ralvadex.dm.lib.network.multigo;

/**
 * A fuel brand by id.
 */
public class BrandItem {
    public int id;
    public String name;
}
