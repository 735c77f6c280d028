/*
 * Wraps one final boolean as an event, fixed by the constructor and read through getFlag.
 */
package com.ralvadex.dm.lib.feed.multigo;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class FlagEvent extends BaseEvent {

    private final boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

}
