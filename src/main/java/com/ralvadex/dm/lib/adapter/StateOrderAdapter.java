/*
 * List adapter showing each order state's name and local date and time beside an order icon.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.State;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

public class StateOrderAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Read directly by getCount and getItemAt, so it must be non-null.
     */
    protected List<State> states = null;
    private Drawable icon;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public StateOrderAdapter(Context context, List<State> states) {
        this.context = context;
        this.states = states;
        // mutate gives this adapter its own drawable state, so the color filter does not tint
        // other uses of the same resource; this one tinted icon is then shared by every row.
        icon = context.getResources().getDrawable(R.drawable.order).mutate();
        icon.setColorFilter(0xffa9a9a9, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        State item = getItemAt(i);

        // Every call inflates a fresh row; the view argument is not used.
        View row = LayoutInflater.from(context).inflate(
                R.layout.item_state_order, viewGroup, false);

        ImageView image = (ImageView) row.findViewById(R.id.ItemServiceOrder_Image);
        image.setImageDrawable(icon);

        TextView titleText = (TextView) row.findViewById(R.id.ItemServiceOrder_Title);
        titleText.setText(item.name);

        TextView dateText = (TextView) row.findViewById(R.id.ItemServiceOrder_Date);
        dateText.setText(DisplayUtils.formatDateTimeLocal(item.date));

        return row;
    }

    @Override
    public int getCount() {
        return states.size();
    }

    public State getItemAt(int position) {
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if states is reordered.
        return position;
    }
}
