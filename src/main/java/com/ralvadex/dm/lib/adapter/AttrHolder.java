/*
 * Caches an attribute row's name view, together with its owning adapter, so a recycled row skips
 * the view lookup.
 */
package com.ralvadex.dm.lib.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

class AttrHolder {
    final AttrListAdapter adapter;
    final TextView nameView;

    AttrHolder(AttrListAdapter adapter, View listItemView) {
        this.adapter = adapter;
        this.nameView = (TextView)listItemView.findViewById(R.id.CarAttr_Name);
    }
}
