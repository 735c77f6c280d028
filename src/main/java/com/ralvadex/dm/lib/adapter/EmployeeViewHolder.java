/*
 * Caches the three views of an employee row, stored in the row's tag.
 */
package com.ralvadex.dm.lib.adapter;

import android.widget.TextView;

import com.ralvadex.dm.lib.ui.RoundedImageViewWithProgress;

class EmployeeViewHolder {
    public TextView nameView;
    public TextView titleView;
    public RoundedImageViewWithProgress photoView;
}
