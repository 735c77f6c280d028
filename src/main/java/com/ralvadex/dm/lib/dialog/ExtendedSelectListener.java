/*
 * Callbacks SelectListDialog fires for a header or footer row.
 */
package com.ralvadex.dm.lib.dialog;

public interface ExtendedSelectListener<T> extends SelectListener<T> {
	public void onFirstSelected();

	public void onLastSelected();
}
