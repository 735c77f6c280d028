/*
 * Wraps the one StationDetail that a station details reply carries.
 */
package com.ralvadex.dm.lib.network.multigo;

public class DetailsResponse {
    public StationDetail details;
}
