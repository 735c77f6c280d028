/*
 * Receives a tap detected by the carousel touch listener in setupPager.
 */
package com.ralvadex.dm.lib.fragments;

public interface TapCallback {
    void onTap();
}
