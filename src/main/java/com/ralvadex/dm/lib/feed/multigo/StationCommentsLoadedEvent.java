/*
 * Event carrying the station whose comments loadSelectedStationDetails has just cached.
 */
package com.ralvadex.dm.lib.feed.multigo;

import com.ralvadex.dm.lib.presenter.BaseEvent;
import com.ralvadex.dm.lib.network.multigo.Station;

public class StationCommentsLoadedEvent extends BaseEvent {
    private Station station;

    public StationCommentsLoadedEvent(Station station) {
        this.station = station;
    }
}
