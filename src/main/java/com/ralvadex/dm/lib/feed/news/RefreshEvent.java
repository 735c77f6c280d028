/*
 * Event telling the view that the visible feed changed; refreshing is true when the feed restarted
 * from offset zero or was re-filtered, and false when a later page was appended.
 */
package com.ralvadex.dm.lib.feed.news;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class RefreshEvent extends BaseEvent {

    private boolean refreshing;

    public RefreshEvent(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean getRefreshing() {
        return refreshing;
    }

}
