/*
 * OK handler for DealerDescriptionDialog. It cancels rather than dismisses, so
 * DescriptionCancelListener runs and closes the dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class DescriptionOkListener implements OnClickListener {
	final DealerDescriptionDialog owner;
	
	DescriptionOkListener(final DealerDescriptionDialog o) {
		owner = o;
	}

	@Override
	public void onClick(View v) {
		owner.cancel();
	}
}
