/*
 * Flattens one work order into a list of typed rows and shows them all through a single row
 * layout. The holder binds each row according to its type, and views are reused through the holder
 * stored in the tag. The rows are built once in the constructor, so later changes to the work
 * order's lists do not show up until a new adapter is created.
 */
package com.ralvadex.dm.lib.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.WorkOrder;
import com.ralvadex.dm.lib.domain.WorkOrder.AutoPartsRow;
import com.ralvadex.dm.lib.domain.WorkOrder.LaborRow;

import java.util.ArrayList;
import java.util.List;

final class ServiceBookRowsAdapter extends BaseAdapter {

    protected Context context;
    protected WorkOrder workOrder;
    private List<ServiceBookRow> rows;

    public ServiceBookRowsAdapter(Context context, WorkOrder workOrder) {
        this.context = context;
        this.workOrder = workOrder;
        rows = buildRows(workOrder);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All row types share one layout and getViewTypeCount is not overridden, so the holder may
        // get a reused view that last showed a different type.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.service_book_item_service_list_item, parent, false);

            final ServiceBookItemViewHolder viewHolder = new ServiceBookItemViewHolder(convertView, context);
            convertView.setTag(viewHolder);
        }

        final ServiceBookItemViewHolder viewHolder = (ServiceBookItemViewHolder) convertView.getTag();
        final ServiceBookRow row = getRow(position);
        viewHolder.bind(row);

        return convertView;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    public ServiceBookRow getRow(int position) {
        return rows.get(position);
    }

    /**
     * Ids are positions in the flattened row list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each non-empty section becomes a caption, one row per entry, then a total row. For example,
     * two labors and no parts give four rows: the labor caption, two labor rows and the labor
     * total. A null or empty list skips its whole section. Totals come from the work order rather
     * than being summed here, and a null total throws on floatValue.
     */
    private List<ServiceBookRow> buildRows(WorkOrder workOrder) {
        List<ServiceBookRow> rows = new ArrayList<>();

        // Labors
        if (workOrder.laborRows != null && !workOrder.laborRows.isEmpty()) {
            rows.add(new ServiceBookRow(R.string.ServiceBookItemActivity_LaborsCaption));

            for (LaborRow laborRow: workOrder.laborRows) {
                rows.add(new ServiceBookRow(laborRow));
            }

            rows.add(new ServiceBookRow(workOrder.totalLaborCost.floatValue()));
        }

        // Auto Parts
        if (workOrder.autoPartsRows != null && !workOrder.autoPartsRows.isEmpty()) {
            rows.add(new ServiceBookRow(R.string.ServiceBookItemActivity_AutoPartsCaption));

            for (AutoPartsRow autoPartsRow: workOrder.autoPartsRows) {
                rows.add(new ServiceBookRow(autoPartsRow));
            }

            rows.add(new ServiceBookRow(workOrder.totalAutoPartsCost.floatValue()));
        }

        return rows;
    }

}
