/*
 * List adapter showing each insurance type's name in an item_insurance row, reusing recycled rows
 * when given.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.InsuranceType;

import java.util.List;

public class InsuranceTypeAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Held by reference and read directly, so it must be non-null, and every position asked for
     * must be within its bounds.
     */
    private List<InsuranceType> insuranceTypes = null;

    public InsuranceTypeAdapter(Context context, List<InsuranceType> insuranceTypes) {
        this.context = context;
        this.insuranceTypes = insuranceTypes;
    }

    @Override
    public int getCount() {
        return insuranceTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return insuranceTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift if the list order changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a missing view is inflated; a recycled one is assumed to contain Insurance_Name.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_insurance, viewGroup, false);
        }

        TextView name = (TextView) view.findViewById(R.id.Insurance_Name);

        InsuranceType item = insuranceTypes.get(i);

        name.setText(item.name);

        return view;
    }
}
