/*
 * List adapter that renders gas stations through data binding. Each row keeps its binding in a
 * ViewWrapper tag, and getView sets the station variable on that binding and applies it at once.
 * setItems replaces the whole list and refreshes the view.
 */
package com.ralvadex.dm.lib.adapter;

import android.databinding.DataBindingUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.UpdateFlags;
import com.ralvadex.dm.lib.databinding.ItemGasStationsListBinding;
import com.ralvadex.dm.lib.profile.StationProfile;

import java.util.ArrayList;
import java.util.List;

public class GasStationsAdapter extends BaseAdapter {

    private List<StationProfile> items;
    private final Context context;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public GasStationsAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<StationProfile> items) {
        // A null list becomes an empty one, so getCount never sees null.
        this.items = items == null ? new ArrayList<StationProfile>() : items;
        notifyDataSetChanged();
    }

    public List<StationProfile> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public StationProfile getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            final ItemGasStationsListBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_gas_stations_list, parent, false);
            view = binding.getRoot();
            // The tag stored here is cast back to ViewWrapper below, so any recycled view must
            // have been created by this branch.
            view.setTag(new ViewWrapper(view));
        }

        StationProfile station = getItemAt(position);
        ViewWrapper wrappedView = (ViewWrapper) view.getTag();
        wrappedView.binding.setVariable(UpdateFlags.station, station);
        // Applies the new station immediately rather than on the next frame, so a recycled row
        // never shows the previous station.
        wrappedView.binding.executePendingBindings();

        return view;
    }
}
