package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvadex.dm.lib.domain.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads checkbox states back by position and passes the query and selections to the activity.
 */
class DealersApplyFilterListener implements OnClickListener {
	final DealersFilterDialog dialog;
	final LinearLayout panelServices;
	final LinearLayout panelBrands;
	/**
	 * Raw list of Brand, the same list and order the brand checkboxes were built from.
	 */
	final List brands;
	final EditText queryInput;
	
	DealersApplyFilterListener(DealersFilterDialog dialog, LinearLayout panelServices, LinearLayout panelBrands, List brands, EditText queryInput) {
		this.dialog = dialog;
		this.panelServices = panelServices;
		this.panelBrands = panelBrands;
		this.brands = brands;
		this.queryInput = queryInput;
	}

	@Override
	public void onClick(View v) {
		List<String> selectedServices = new ArrayList<String>();
		// Assumes the panel holds only the CheckBoxes added by the dialog, in brandKeys order.
		for(int i=0; i<panelServices.getChildCount(); i++) {
			if(((CheckBox) panelServices.getChildAt(i)).isChecked()) {
				selectedServices.add(dialog.brandKeys.get(i));
			}
		}
		
		List<String> selectedBrands = new ArrayList<String>();
		for(int i=0; i<panelBrands.getChildCount(); i++) {
			if(((CheckBox) panelBrands.getChildAt(i)).isChecked())
				selectedBrands.add(((Brand) brands.get(i)).id);
		}
		
		// The query is passed untrimmed and may be empty.
		dialog.activity.applyFilter(queryInput.getText().toString(), selectedServices, selectedBrands);
		// cancel, so FilterCancelListener closes the dialog.
		dialog.cancel();
	}
}
