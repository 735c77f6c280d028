package com.ralvadex.dm.lib.ui.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of a WheelView. The wheel hands its data to items (WheelView.setWheelData) and
 * asks for one row per item.
 */
public abstract class ItemListAdapter<T> {

    protected List<T> items = new ArrayList<T>();

    protected abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * The row of the item at position, for the wheel.
     */
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }
}
