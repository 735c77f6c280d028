/*
 * Event carrying the new stations from one loaded page that passed the fuel and search checks; the
 * no-argument constructor leaves the list null.
 */
package com.ralvadex.dm.lib.feed.multigo;

import com.ralvadex.dm.lib.presenter.BaseEvent;
import com.ralvadex.dm.lib.network.multigo.Station;

import java.util.List;

public class StationsLoadedEvent extends BaseEvent {

    List<Station> stations;

    public StationsLoadedEvent(List<Station> stations) {
        this.stations = stations;
    }

    public StationsLoadedEvent() {
    }

    public List<Station> getStations() {
        return stations;
    }
}
