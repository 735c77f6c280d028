/*
 * Shows one list row per work order from a caller-supplied list. Each row view keeps a view holder
 * in its tag, so the child views are looked up only when the row is first inflated. getView
 * inflates or reuses a row, picks the work order at that position and passes both to bindRow,
 * which fills in the work type, start date, dealer, two costs, labor hours and mileage. The
 * adapter keeps the list by reference, so getCount and getItem reflect whatever that list holds
 * when the list view asks.
 */
package com.ralvadex.dm.lib.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.WorkOrder;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

final class ServiceBookListAdapter extends BaseAdapter {

    protected Context context;
    protected List<WorkOrder> workOrders;

    /**
     * The list is stored as given, not copied, and a null list makes getCount throw.
     */
    public ServiceBookListAdapter(Context context, List<WorkOrder> workOrders) {
        this.context = context;
        this.workOrders = workOrders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse. The row is inflated with attachToRoot
        // false because the list view adds it to the parent itself.
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.service_book_list_item, parent, false);

            // The holder goes into the tag so that reused rows skip the findViewById lookups.
            final ServiceBookViewHolder viewHolder = new ServiceBookViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // This cast holds for new and reused rows alike, because every row this adapter inflates
        // gets a holder tag before it reaches this line.
        final ServiceBookViewHolder viewHolder = (ServiceBookViewHolder) convertView.getTag();
        final WorkOrder workOrder = getWorkOrder(position);
        bindRow(workOrder, viewHolder);

        return convertView;
    }

    @Override
    public int getCount() {
        return workOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return getWorkOrder(position);
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException, as List.get does.
     */
    public WorkOrder getWorkOrder(int position) {
        return workOrders.get(position);
    }

    /**
     * Ids are just positions, so they do not stay attached to a work order if the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The totals are boxed numbers converted with floatValue, so a null total throws
     * NullPointerException here. Labor and parts costs share one currency symbol, and formatting
     * is left to ServiceBookActivity.
     */
    private void bindRow(WorkOrder workOrder, ServiceBookViewHolder viewHolder) {
        viewHolder.workTypeView.setText(workOrder.workType);

        viewHolder.startDateView.setText(DisplayUtils.formatDateShort(workOrder.worksStartDate));
        viewHolder.dealerNameView.setText(workOrder.dealerName);

        String costSymbol = context.getString(R.string.ServiceBook_CurrencySymbolRuble);

        String laborCost = ServiceBookActivity.formatCost(context.getResources(), workOrder.totalLaborCost.floatValue(), costSymbol);
        viewHolder.laborCostView.setText(laborCost);

        String laborHours = ServiceBookActivity.formatLaborHours(context.getResources(), workOrder.totalLaborHours.floatValue());
        viewHolder.laborHoursView.setText(laborHours);

        // The mileage is put into a format string resource with String.format, which uses the
        // default locale.
        String mileage = String.format(context.getString(R.string.ServiceBookActivity_MileageFormat), workOrder.mileage);
        viewHolder.mileageView.setText(mileage);

        String autoPartsCost = ServiceBookActivity.formatCost(context.getResources(), workOrder.totalAutoPartsCost.floatValue(), costSymbol);
        viewHolder.autoPartsCostView.setText(autoPartsCost);
    }
}
