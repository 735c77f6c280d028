/*
 * Receives a chosen item and gives each item's label for name matching.
 */
package com.ralvadex.dm.lib.fragments;

public interface LabelledSelector<T> {
    void onSelected(T item);
    String label(T item);
}
