/*
 * Adapter that shows indicator sets as image-only rows. It drops any set without an icon name and
 * loads each icon with Picasso from the app's assets. Rows are reused through an
 * IndicatorViewHolder stored as the view tag.
 */
package com.ralvadex.dm.lib;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvadex.dm.lib.sys.Predicate;
import com.ralvadex.dm.lib.sys.AppUtils;

import java.util.List;

public class IndicatorsAdapter extends BaseAdapter {

    private Context context;
    final IndicatorsActivity activity;
    private List<IndicatorSet> items;

    /**
     * Every item needs a non-null iconName, since the filter calls isEmpty on it.
     */
    public IndicatorsAdapter(IndicatorsActivity activity, Context context, List<IndicatorSet> items) {
        this.activity = activity;
        this.context = context;
        // Only indicators that have an icon are shown
        this.items = AppUtils.filter(items, new Predicate<IndicatorSet>() {
            @Override
            public boolean apply(IndicatorSet indicatorSet) {
                return !indicatorSet.iconName.isEmpty();
            }
        });
    }

    @Override
    public int getCount() {
        // Positions here and in getIndicator and getView index the filtered list, so they can
        // differ from positions in the list given to the constructor.
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return getIndicator(position);
    }

    public IndicatorSet getIndicator(int position){
        return items.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndicatorViewHolder holder;
        // A holder is inflated and tagged only for new rows; recycled rows reuse the cached
        // ImageView.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.indicator_item, parent,
                    false);

            holder = new IndicatorViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);

        } else {
            holder = (IndicatorViewHolder) convertView.getTag();
        }

        IndicatorSet indicator = items.get(position);

        com.squareup.picasso.Picasso.with(context)
                .load(Uri.parse("file:///android_asset/indicators/" + indicator.iconName + ".png"))
                .into(holder.imageView);
        return convertView;
    }
}
