package com.ralvadex.dm.lib.dialog;

/**
 * Single-method callback that hands one chosen string back to the caller.
 */
public interface StringCallback {

    /**
     * Called with the resulting string.
     *
     * @param selectedString selected string.
     */
    void onResult(String selectedString);

}
