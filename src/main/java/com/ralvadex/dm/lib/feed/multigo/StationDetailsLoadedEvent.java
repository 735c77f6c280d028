/*
 * Event carrying the station details that loadSelectedStationDetails has just cached for the
 * selected station.
 */
package com.ralvadex.dm.lib.feed.multigo;

import com.ralvadex.dm.lib.presenter.BaseEvent;
import com.ralvadex.dm.lib.network.multigo.StationDetail;

public class StationDetailsLoadedEvent extends BaseEvent {

    private StationDetail details;

    public StationDetailsLoadedEvent(StationDetail details) {
        this.details = details;
    }
}
