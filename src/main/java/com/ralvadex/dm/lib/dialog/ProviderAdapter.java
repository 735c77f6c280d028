/*
 * Row adapter for Provider items, built on ItemListAdapter. It inflates a row layout only when no
 * recycled view is given and keeps a ProviderViewHolder in the view's tag. Each call then sets the
 * holder's text to the provider's name at that position in the inherited items list.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Provider;
import com.ralvadex.dm.lib.ui.wheelview.adapter.ItemListAdapter;

class ProviderAdapter extends ItemListAdapter<Provider> {

    final PreferredBrandDialog owner;
    private Context context;

    public ProviderAdapter(PreferredBrandDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and get a holder, so reused rows skip the inflate and the
        // findViewById work.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_preferred_brand_dialog, parent, false);
            ProviderViewHolder holder = new ProviderViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        // Works for new and recycled rows alike, because every view that leaves this method has a
        // holder in its tag.
        ProviderViewHolder holder = (ProviderViewHolder) convertView.getTag();
        Provider provider = items.get(position);
        holder.text.setText(provider.name);
        return convertView;
    }
}
