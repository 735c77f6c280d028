/*
 * Date-picking dialog that opens on a chosen date, keeps the selection within optional minimum and
 * maximum dates, and reports the confirmed day through a DateSelectedCallback. The constructor
 * restyles the picker's dividers, splits the bounds into parts, and wires a DateChangeListener
 * that clamps scrolling and a DateOkListener that delivers the result. Those listeners read the
 * package-level picker, listener and suppressChange fields directly, and setListener must be
 * called before OK is pressed for any date to be reported.
 */
package com.ralvadex.dm.lib.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources.NotFoundException;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.AppConfig;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class DateDialog extends Dialog {
	private Date minDate;
	private Date maxDate;
	DatePicker picker;
	DateSelectedCallback listener = null;
	/**
	 * Set by DateChangeListener around its own updateDate call so that the callback this triggers
	 * is ignored.
	 */
	boolean suppressChange;

	@SuppressLint("NewApi")
	public DateDialog(final Context context, Date selectedDate, Date minDate, Date maxDate) {
		super(context, R.style.DlgTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_date_picker);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		picker = (DatePicker) findViewById(R.id.DialogDatePicker_Picker);
		this.minDate = minDate;
		this.maxDate = maxDate;
	
		// Replace the selection divider of each NumberPicker inside the DatePicker
		LinearLayout llFirst = (LinearLayout) picker.getChildAt(0);
		// Assumes the picker's first child is a LinearLayout whose first child is another
		// LinearLayout holding the NumberPicker spinners; with any other structure these casts
		// throw ClassCastException.
		LinearLayout llSecond = (LinearLayout) llFirst.getChildAt(0);
		for (int i=0; i<llSecond.getChildCount(); i++) {
			if(llSecond.getChildAt(i) instanceof NumberPicker) {
				NumberPicker child = (NumberPicker) llSecond.getChildAt(i);
				// The divider drawable is set through reflection on the field named
				// mSelectionDivider; children that are not NumberPickers are skipped.
				Field[] fields = NumberPicker.class.getDeclaredFields();
				for (Field field : fields) {
					if (field.getName().equals("mSelectionDivider")) {
						field.setAccessible(true);
						// Failures are printed and swallowed, so the default divider stays and the
						// dialog still opens.
						try {
							field.set(child, context.getResources().getDrawable(R.drawable.app_line));
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (NotFoundException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						break;
					}
				}
			}
		}
		
		// One Calendar is reused, so each null date falls back to the value read before it. With a
		// null maxDate the max parts are today's date, a null minDate copies the max parts, and a
		// null selectedDate opens the picker on the min date.
		Calendar cal = Calendar.getInstance();
		if(maxDate != null) {
			cal.setTime(maxDate);
		}
		int maxYear = cal.get(Calendar.YEAR);
		int maxMonth = cal.get(Calendar.MONTH);
		int maxDay = cal.get(Calendar.DAY_OF_MONTH);
		if(minDate != null) {
			cal.setTime(minDate);
		}
		int minYear = cal.get(Calendar.YEAR);
		int minMonth = cal.get(Calendar.MONTH);
		int minDay = cal.get(Calendar.DAY_OF_MONTH);
		if(selectedDate != null) {
			cal.setTime(selectedDate);
		}
		// The listener takes the bound parts in its own argument order (month, year, day), not in
		// year-month-day order.
		picker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DateChangeListener(this, maxMonth, maxYear, maxDay, minMonth, minYear, minDay));
		Button ok = (Button) findViewById(R.id.DialogDatePicker_ButtonOk);
		ok.setOnClickListener(new DateOkListener(this));
		
		// Only the OK button's text colour depends on this flag.
		if(AppConfig.offlineSearchEnabled) {
			ok.setTextColor(getContext().getResources().getColor(R.color.special_text_color));
		}
	}
	
	/**
	 * True only when maxDate is set and strictly earlier than cal. The comparison is in
	 * milliseconds, so on the same day a cal with a later clock time than maxDate counts as after.
	 */
	boolean isAfterMax(Calendar cal) {
		if(maxDate != null) {
			Calendar myCal = Calendar.getInstance();
			myCal.setTime(maxDate);
			if(myCal.getTimeInMillis() < cal.getTimeInMillis()) {
				return true;
			}
		}
		return false;
	}
	/**
	 * True only when minDate is set and strictly later than cal, compared in milliseconds.
	 */
	final boolean isBeforeMin(Calendar cal) {
		if(minDate != null) {
			Calendar myCal = Calendar.getInstance();
			myCal.setTime(minDate);
			if(myCal.getTimeInMillis() > cal.getTimeInMillis()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Replaces any previous callback; with none set, OK only closes the dialog.
	 */
	public void setListener(DateSelectedCallback listener) {
		this.listener = listener;
	}

}
