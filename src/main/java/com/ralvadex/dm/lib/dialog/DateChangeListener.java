/*
 * Keeps a DatePicker inside the owning DateDialog's optional minimum and maximum dates by
 * rewriting the date whenever the user scrolls past a bound. DateDialog splits the bounds into
 * year, month and day once and passes them in, while the range check itself is delegated to the
 * owner's isAfterMax and isBeforeMin. The owner's suppressChange flag is shared with this listener
 * so that the listener's own updateDate call is not treated as a new user change.
 */
package com.ralvadex.dm.lib.dialog;

import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;

import java.util.Calendar;

class DateChangeListener implements OnDateChangedListener {
	final DateDialog owner;
	final int maxYear, maxMonth, maxDay, minMonth, minDay, minYear;
	
	DateChangeListener(DateDialog o, int maxMonth, int maxYear, int maxDay, int minMonth, int minYear, int minDay) {
		owner = o;
		this.maxMonth = maxMonth;
		this.maxYear = maxYear;
		this.maxDay = maxDay;
		this.minMonth = minMonth;
		this.minYear = minYear;
		this.minDay = minDay;
	}

	@Override
	public void onDateChanged(DatePicker picker, int year, int monthOfYear,
			int dayOfMonth) {
		// Re-entrant call caused by an updateDate below: consume the flag and skip the range
		// check.
		if(owner.suppressChange) {
			owner.suppressChange = false;
			return;
		}

		Calendar cal = Calendar.getInstance();
		cal.set(year, monthOfYear, dayOfMonth);
		owner.suppressChange = true;
		if(owner.isAfterMax(cal)) {
			// Past the maximum: the year becomes maxYear, the month drops to maxMonth only when it
			// is beyond it, and the day is clamped only when the month equals maxMonth. Example:
			// max 2024-03-10 and picked 2025-03-15 give equal months and day 15 > 10, so the
			// picker shows 2024-03-10.
			if(maxMonth > monthOfYear) {
				picker.updateDate(maxYear, monthOfYear, dayOfMonth);
			} else if(maxMonth < monthOfYear) {
				picker.updateDate(maxYear, maxMonth, dayOfMonth);
			} else {
				if(maxDay < dayOfMonth) {
					picker.updateDate(maxYear, monthOfYear, maxDay);
				} else {
					picker.updateDate(maxYear, monthOfYear, dayOfMonth );
				}
			}
		} else if(owner.isBeforeMin(cal)) {
			// Mirror of the maximum case: the year becomes minYear, the month rises to minMonth
			// only when it is below it, and the day is raised to minDay only when the month equals
			// minMonth.
			if(minMonth < monthOfYear) {
				picker.updateDate(minYear, monthOfYear, dayOfMonth);
			} else if(minMonth > monthOfYear) {
				picker.updateDate(minYear, minMonth, dayOfMonth);
			} else {
				if(minDay > dayOfMonth) {
					picker.updateDate(minYear, monthOfYear, minDay);
				} else {
					picker.updateDate(minYear, monthOfYear, dayOfMonth);
				}
			}
		} else {
			// Within range: the picked date is written back unchanged.
			picker.updateDate(year, monthOfYear, dayOfMonth);
		}
		// Reset afterwards so the flag never outlives this call, whether or not updateDate called
		// back.
		owner.suppressChange = false;
	}
}
