package com.ralvadex.dm.lib.domain;

/**
 * The state of a request to a dealer; the wire value is the constant's name.
 */
public enum RequestState {
    Pending,
    Accepted,
    AcceptedWithChanges,
    Done,
    Cancelled
}
