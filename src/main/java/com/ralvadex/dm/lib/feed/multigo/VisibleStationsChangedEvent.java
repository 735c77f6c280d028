/*
 * Event with no data, sent after setVisibleStations replaces the visible station set.
 */
package com.ralvadex.dm.lib.feed.multigo;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class VisibleStationsChangedEvent extends BaseEvent {
}
