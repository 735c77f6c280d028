/*
 * List adapter showing each department's name in a single text row, reusing recycled rows the list
 * passes in.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.OrderedDepartment;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Holds the caller's list by reference; it must be non-null because getCount calls size on it
     * directly.
     */
    protected List<OrderedDepartment> departments = null;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public DepartmentAdapter(Context context, List<OrderedDepartment> departments) {
        this.context = context;
        this.departments = departments;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    public OrderedDepartment getItemAt(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderedDepartment item = getItemAt(i);

        // A row is inflated only when no recycled view is given; a reused view must come from the
        // same layout so that text_view exists.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.text_list_item, viewGroup, false);
        }

        TextView text = (TextView) view.findViewById(R.id.text_view);
        text.setText(item.name);

        return view;
    }
}
