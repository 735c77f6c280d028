/*
 * Reset handler for the dealer filter that unchecks every checkbox in the services and brands
 * panels, leaving the query text unchanged.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;

class ResetFilterListener implements OnClickListener {
	final DealersFilterDialog dialog;
	final LinearLayout panelServices;
	final LinearLayout panelBrands;
	
	ResetFilterListener(DealersFilterDialog dialog, LinearLayout panelServices, LinearLayout panelBrands) {
		this.dialog = dialog;
		this.panelServices = panelServices;
		this.panelBrands = panelBrands;
	}

	@Override
	public void onClick(View v) {
		// Each child is cast to CheckBox, so the panels must hold only the checkboxes
		// DealersFilterDialog adds. The hidden brands panel had none added and is skipped.
		for(int i=0; i<panelServices.getChildCount(); i++) {
			((CheckBox) panelServices.getChildAt(i)).setChecked(false);
		}
		for(int i=0; i<panelBrands.getChildCount(); i++) {
			((CheckBox) panelBrands.getChildAt(i)).setChecked(false);
		}
	}
}
