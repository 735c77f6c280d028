// A plain stand-in for Google Analytics' Tracker (Play services), written for this project: it reports nothing.
package com.google.android.gms.analytics;

public final class Tracker {
    Tracker() {
    }
}
