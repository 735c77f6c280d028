/*
 * Plain holder tying an OrderCallActivity to the user, dealers and departments it works with;
 * those three fields stay null until assigned.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.OrderedDepartment;
import com.ralvadex.dm.lib.domain.User;

import java.util.List;

class OrderCallHolder {
    final OrderCallActivity activity;
    public User user;
    public List<Dealer> dealers;
    public List<OrderedDepartment> departments;

    OrderCallHolder(OrderCallActivity orderCallActivity) {
        activity = orderCallActivity;
    }
}
