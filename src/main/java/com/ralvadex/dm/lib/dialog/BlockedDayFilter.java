/*
 * Disables calendar days that have no slots in the dialog's current list, reading availableDays
 * afresh on each check.
 */
package com.ralvadex.dm.lib.dialog;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Disables every calendar day whose calendarDay.getDay() is not in the dialog's availableDays.
 */
class BlockedDayFilter implements DayViewDecorator {
    final ServiceDateDialog dialog;

    BlockedDayFilter(ServiceDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {
        // Only the day number is compared, so the 5th counts as open in whatever month is shown if
        // 5 is in the set.
        return !this.dialog.availableDays.contains(calendarDay.getDay());
    }

    @Override
    public void decorate(DayViewFacade delegate) {
        delegate.setDaysDisabled(true);
    }
}
