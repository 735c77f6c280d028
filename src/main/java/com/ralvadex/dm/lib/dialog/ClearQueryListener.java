/*
 * Click handler for the dealer filter's reset-query icon that empties the search text field.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

class ClearQueryListener implements OnClickListener {
	final DealersFilterDialog dialog;
	final EditText queryInput;
	
	ClearQueryListener(DealersFilterDialog dialog, EditText queryInput) {
		this.dialog = dialog;
		this.queryInput = queryInput;
	}

	@Override
	public void onClick(View v) {
		// Null text shows as an empty field; the service and brand checkboxes are left as they
		// are.
		queryInput.setText(null);
	}
}
