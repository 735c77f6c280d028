/*
 * Calendar decorator that marks one given day with a colored dot: the calendar asks shouldDecorate
 * about each day and calls decorate only for the matching ones.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;

import com.ralvadex.dm.lib.sys.AppUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class DayDecorator implements DayViewDecorator {
    final ServiceDateDialog host;
    private final int color;
    private final CalendarDay day;
    private Context context;

    public DayDecorator(ServiceDateDialog serviceDateDialog, Context context, int color, CalendarDay day) {
        this.host = serviceDateDialog;
        this.color = color;
        this.day = day;
        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {
        // Only a day equal to the one given to the constructor matches.
        return this.day.equals(calendarDay);
    }

    @Override
    public void decorate(DayViewFacade facade) {
        // The dot radius is 4 dp turned into pixels for this context, so the dot keeps its size
        // across screen densities.
        facade.addSpan(new DotSpan(AppUtils.dpToPixels(this.context, 4), this.color));
    }
}
