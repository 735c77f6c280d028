/*
 * Registered as a month-change listener on the material calendar. It passes the calendar view and
 * the day reported for the new month to ServiceDateDialog.onDaySelected, for the dialog given to
 * create.
 */
package com.ralvadex.dm.lib.dialog;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

final class CalendarDaySelectedDelegate implements OnMonthChangedListener {
    private final ServiceDateDialog dialog;

    private CalendarDaySelectedDelegate(ServiceDateDialog dialog) {
        this.dialog = dialog;
    }

    public static OnMonthChangedListener create(ServiceDateDialog dialog) {
        return new CalendarDaySelectedDelegate(dialog);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView view, CalendarDay day) {
        // The day here comes from a month change, not from a tap on a date.
        dialog.onDaySelected(view, day);
    }
}
