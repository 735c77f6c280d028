/*
 * Cancel handler for DealerDescriptionDialog that dismisses it; the OK button also ends up here
 * through cancel().
 */
package com.ralvadex.dm.lib.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class DescriptionCancelListener implements OnCancelListener {
	final DealerDescriptionDialog owner;
	
	DescriptionCancelListener(final DealerDescriptionDialog o) {
		owner = o;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.dismiss();
	}
}
