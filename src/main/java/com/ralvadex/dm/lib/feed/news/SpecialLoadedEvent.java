/*
 * Event with no payload, dispatched after a special's details are stored in the cache.
 */
package com.ralvadex.dm.lib.feed.news;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class SpecialLoadedEvent extends BaseEvent {

}
