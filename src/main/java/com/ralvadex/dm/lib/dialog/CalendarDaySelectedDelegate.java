package com.ralvadex.dm.lib.dialog;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.u;

/**
 * Passes the callback's view and day to ServiceDateDialog.onDaySelected unchanged.
 */
final class CalendarDaySelectedDelegate implements u {
    private final ServiceDateDialog dialog;

    private CalendarDaySelectedDelegate(ServiceDateDialog dialog) {
        this.dialog = dialog;
    }

    public static u create(ServiceDateDialog dialog) {
        return new CalendarDaySelectedDelegate(dialog);
    }

    @Override
    public void a(MaterialCalendarView view, CalendarDay day) {
        dialog.onDaySelected(view, day);
    }
}
