/*
 * Rows use Android's built-in two-line list item. A recycled row is reused as is, and both of its
 * text views are rewritten for each position, so no text from the previous fine remains.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.domain.FineDetail;

import java.util.List;

/**
 * One row per fine: the offence on the first line, its date and sum on the second. A null list
 * shows no rows.
 */
public class FineDetailAdapter extends BaseAdapter {

    protected Context context;
    protected List<FineDetail> items;

    public FineDetailAdapter(Context context, List<FineDetail> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A row is inflated only when no recycled view is given. The android.R.id.text1 and
            // text2 views read below exist in this layout.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        FineDetail fine = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(fine.KoapText);
        ((TextView) view.findViewById(android.R.id.text2)).setText(join(fine.ViolationDate, fine.Sum));
        return view;
    }

    /**
     * Joins with two spaces and drops an empty part: join("a", "b") gives "a  b", join("a", "")
     * gives "a", join(null, "b") gives "b", and two null parts give an empty string.
     */
    private static String join(String first, String second) {
        if (first == null || first.isEmpty()) {
            return second == null ? "" : second;
        }
        return second == null || second.isEmpty() ? first : first + "  " + second;
    }
}
