/*
 * Cancel handler for DealersFilterDialog that only dismisses it, without applying the query or
 * checkboxes.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class FilterCancelListener implements OnCancelListener {
	final DealersFilterDialog dialog;
	
	FilterCancelListener(DealersFilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		dialog.dismiss();
	}
}
