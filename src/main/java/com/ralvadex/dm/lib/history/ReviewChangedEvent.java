package com.ralvadex.dm.lib.history;

import com.ralvadex.dm.lib.presenter.BaseEvent;

/**
 * a history item's review status has changed
 */
public class ReviewChangedEvent extends BaseEvent {
}
