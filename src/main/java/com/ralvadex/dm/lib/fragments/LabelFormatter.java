/*
 * Turns an item into the text shown for it in a row.
 */
package com.ralvadex.dm.lib.fragments;

public interface LabelFormatter<T> {
    String format(T item);
}
