/*
 * Wraps a list of Order objects so they can be handled as a single value.
 */
package com.ralvadex.dm.lib.domain;

import java.util.List;

public class Order$Orders
{

    public List<Order> list;

    public Order$Orders(List<Order> list)
    {
        this.list = list;
    }
}
