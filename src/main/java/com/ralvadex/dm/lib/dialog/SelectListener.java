/*
 * Callback for a list selection dialog: the picked item, or cancel.
 */
package com.ralvadex.dm.lib.dialog;

public interface SelectListener<T> {
	public void onItemSelected(T item);

	public void onCancel();
}
