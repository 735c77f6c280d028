/*
 * A station list reply: its status code and the stations it carries.
 */
package com.ralvadex.dm.lib.network.multigo;

import java.util.List;

public class StationsResponse {
    public int status;
    public List<Station> stations;
}
