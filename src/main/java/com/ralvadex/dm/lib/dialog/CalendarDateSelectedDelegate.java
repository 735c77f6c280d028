/*
 * Adapts the material calendar's date-selection callback to ServiceDateDialog. It passes the
 * calendar view, the day and the selected flag unchanged to onDayClickedWithFlag. Each instance is
 * bound to the one dialog given to create.
 */
package com.ralvadex.dm.lib.dialog;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

final class CalendarDateSelectedDelegate implements OnDateSelectedListener {
    private final ServiceDateDialog dialog;

    private CalendarDateSelectedDelegate(ServiceDateDialog dialog) {
        this.dialog = dialog;
    }

    public static OnDateSelectedListener create(ServiceDateDialog dialog) {
        return new CalendarDateSelectedDelegate(dialog);
    }

    @Override
    public void onDateSelected(MaterialCalendarView view, CalendarDay day, boolean selected) {
        // The selected flag goes through as is, so deselection events reach the dialog as well.
        dialog.onDayClickedWithFlag(view, day, selected);
    }
}
