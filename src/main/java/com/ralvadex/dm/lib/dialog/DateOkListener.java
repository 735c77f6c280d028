/*
 * OK handler for DateDialog: reports the picker's date at midnight to the owner's callback, if
 * there is one, then closes the dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Calendar;

class DateOkListener implements OnClickListener {
	final DateDialog owner;
	
	DateOkListener(DateDialog o) {
		owner = o;
	}

	@Override
	public void onClick(View v) {
		if(owner.listener != null) {
			Calendar cal = Calendar.getInstance();
			// Hours, minutes, seconds and milliseconds are zeroed.
			cal.set(owner.picker.getYear(), owner.picker.getMonth(), owner.picker.getDayOfMonth(), 0, 0, 0);
			// The six-field Calendar.set leaves the current milliseconds in place, so they are
			// cleared separately to give an exact midnight.
			cal.set(Calendar.MILLISECOND, 0);
			owner.listener.onDateSelected(cal.getTime());
		}
		// The dialog is dismissed even when no callback is set.
		owner.dismiss();
	}
}
