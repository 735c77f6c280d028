package com.ralvadex.dm.lib.dialog;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;

class DateSelectRunnable implements Runnable {
    final CalendarDay day;
    final ServiceDateDialog dialog;

    DateSelectRunnable(ServiceDateDialog dialog, CalendarDay day) {
        this.dialog = dialog;
        this.day = day;
    }

    @Override
    public void run() {
        dialog.calendarView.addDecorator(dialog.dateDecorator);
        dialog.updateHeader();
        // needsSync is set only while the calendar is visible and day.getMonth() differs from
        // selectedCalendar's month; the list scroll then waits.
        dialog.needsSync = ((this.day.getMonth() != dialog.selectedCalendar.get(Calendar.MONTH)) && !dialog.isCalendarHidden());
        if (!dialog.needsSync) {
            dialog.scrollToSelectedDay();
        }
        if (!dialog.isCalendarHidden()) {
            dialog.setSelectedMonth(this.day.getDate());
        }
    }
}
