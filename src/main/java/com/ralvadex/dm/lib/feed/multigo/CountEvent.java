/*
 * Carries an integer count as an event, set at construction and read through getCount.
 */
package com.ralvadex.dm.lib.feed.multigo;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class CountEvent extends BaseEvent {

    private int count;

    public CountEvent(int count) { this.count = count; }

    public int getCount() {
        return count;
    }

}
