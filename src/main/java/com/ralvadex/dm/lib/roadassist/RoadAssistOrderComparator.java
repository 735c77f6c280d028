/*
 * Shared Comparator that sorts road assists ascending by their integer order field, returning the
 * difference of the two values. For orders 3 and 1 it returns 2, so the assist with order 1 comes
 * first.
 */
package com.ralvadex.dm.lib.roadassist;

import com.ralvadex.dm.lib.domain.RoadAssist;

import java.util.Comparator;

final class RoadAssistOrderComparator implements Comparator {
    private static final RoadAssistOrderComparator INSTANCE = new RoadAssistOrderComparator();

    private RoadAssistOrderComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }
    
    @Override
    public int compare(Object x, Object y) {
        RoadAssist _x = (RoadAssist) x;
        RoadAssist _y = (RoadAssist) y;
        return (_x.order - _y.order);
    }
}
