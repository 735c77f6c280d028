/*
 * Empty interface passed to DealerView.showDialog; it declares no methods.
 */
package com.ralvadex.dm;

public interface DialogCallback {
    }
