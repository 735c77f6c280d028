/*
 * Result hook for DateDialog that keeps the dialog it was created for.
 */
package com.ralvadex.dm.lib.dialog;

import java.util.Date;

public abstract class DateSelectedCallback {
	final DateDialog owner;
	public DateSelectedCallback(DateDialog o) {
		owner = o;
	}
	public abstract void onDateSelected(Date date);
}
