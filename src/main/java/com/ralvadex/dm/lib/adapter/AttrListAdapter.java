/*
 * Renders each list item as a single text row whose text subclasses supply through getTitle. Rows
 * are recycled: the first inflation stores an AttrHolder in the view tag, so later binds only set
 * the text.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.R;

import java.util.List;

public abstract class AttrListAdapter<T> extends BaseListAdapter<T> {
    public AttrListAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_car_attrs_list, parent, false);
            itemView.setTag(new AttrHolder(this, itemView));
        }
        // A recycled row already carries the holder from the inflation branch, so this cast holds
        // for any row built here.
        AttrHolder holder = (AttrHolder)itemView.getTag();
        holder.nameView.setText(getTitle(position));
        return itemView;
    }

    public abstract String getTitle(int position);
}
