/*
 * Keeps the seven text views of a service book list row. ServiceBookListAdapter looks them up once
 * per inflated row, and bindRow then writes to the fields directly on every reuse.
 */
package com.ralvadex.dm.lib.activities;

import android.view.View;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

final class ServiceBookViewHolder {
    TextView workTypeView;
    TextView startDateView;
    TextView dealerNameView;
    TextView laborHoursView;
    TextView mileageView;
    TextView laborCostView;
    TextView autoPartsCostView;

    /**
     * findViewById returns null for an id missing from the inflated layout. The field then stays
     * null and bindRow's setText on it would throw.
     */
    ServiceBookViewHolder(View convertView) {
        workTypeView = (TextView) convertView.findViewById(R.id.work_type_text_view);
        startDateView = (TextView) convertView.findViewById(R.id.works_start_date_text_view);
        dealerNameView = (TextView) convertView.findViewById(R.id.dealer_name_text_view);
        laborHoursView = (TextView) convertView.findViewById(R.id.total_labor_hours_text_view);
        mileageView = (TextView) convertView.findViewById(R.id.mileage_text_view);
        laborCostView = (TextView) convertView.findViewById(R.id.total_labor_cost_text_view);
        autoPartsCostView = (TextView) convertView.findViewById(R.id.auto_parts_cost_text_view);
    }
}
