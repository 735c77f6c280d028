/*
 * Shows a String array as text rows, one per element, with positions as ids and the element itself
 * as the item.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

public class StringArrayAdapter extends BaseAdapter {
    /**
     * Held by reference, so later changes to the array show up on the next bind.
     */
    protected String[] values;
    protected Context context;

    /**
     * Throws ArrayIndexOutOfBoundsException for a position outside the array.
     */
    public String getItemText(int position) {
        return values[position];
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public StringArrayAdapter(Context context, String[] values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String attr = getItemText(position);

        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call, whatever convertView holds.
        View rowView = inflater.inflate(R.layout.item_string_list, parent, false);

        TextView textView = (TextView) rowView.findViewById(R.id.String_Text);
        textView.setText(attr);

        return rowView;
    }

    @Override
    public int getCount() {
        return values.length;
    }
}
