/*
 * Receives the text and the two checkbox states when an appeal dialog is accepted.
 */
package com.ralvadex.dm.lib.dialog;

public interface AppealListener {
	public void onSubmit(String text, boolean isTaxi, boolean isTemporaryCar);
}
