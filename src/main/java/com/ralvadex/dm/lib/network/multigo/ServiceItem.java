package com.ralvadex.dm.lib.network.multigo;

/**
 * A station service (car wash, shop, ...) by id.
 */
public class ServiceItem {
    public int id;
    public String name;
}
