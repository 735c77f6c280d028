/*
 * Row holder that keeps the row's root view as a TextView, which requires the item layout's root
 * to be a TextView.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.widget.TextView;

class ProviderViewHolder {

    final ProviderAdapter adapter;
    
    TextView text;
    
    public ProviderViewHolder(ProviderAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.text = (TextView) itemView;
    }
}
