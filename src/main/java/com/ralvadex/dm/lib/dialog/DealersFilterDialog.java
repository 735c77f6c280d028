/*
 * Dealer filter dialog with a free-text query, one checkbox per service from the brands map and,
 * when there is more than one service brand, one checkbox per service brand. Missing selections
 * default to everything checked and are saved to PreferencesStore before the checkboxes are built.
 * ClearQueryListener, DealersApplyFilterListener and ResetFilterListener receive the query field
 * and both panels. The apply listener maps checkboxes back to keys by position, so brandKeys and
 * serviceBrands must keep their order. Cancelling only dismisses the dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.DealersActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DealersFilterDialog extends Dialog {
	DealersActivity activity;
	/**
	 * Key order is captured once. Checkbox i in the services panel stands for brandKeys.get(i),
	 * and DealersApplyFilterListener relies on that.
	 */
	List<String> brandKeys;

	public DealersFilterDialog(DealersActivity activity, HashMap<String, String> brands, List<Brand> serviceBrands, String query, List<String> servicesSelected, List<String> brandsSelected) {
		super(activity, R.style.DlgTheme);
		this.activity = activity;
		
		// A HashMap gives no ordering guarantee, so the service checkboxes below iterate this list
		// rather than the map itself.
		brandKeys = new ArrayList<String>(brands.keySet());
        
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dealers_filter);
        
        // The title and the brands label may each be replaced by the dark-theme string and then by
        // the DisplayUtils helpers; the last call that writes a label decides it.
        if(AppConfig.darkThemeEnabled) {
        	((TextView) findViewById(R.id.DialogDealersFilter_Title)).setText(R.string.DialogDealersFilter_Title_Autocenter);
        }
        DisplayUtils.setMotocenterLabelById(R.string.DialogDealersFilter_Title_Motocenter, (TextView) findViewById(R.id.DialogDealersFilter_Title));
        DisplayUtils.setBrpLabelById(R.string.DialogDealersFilter_Title_BRP, (TextView) findViewById(R.id.DialogDealersFilter_Title));
        DisplayUtils.setMotocenterLabelById(R.string.DialogDealersFilter_TextBrandsMoto, (TextView) findViewById(R.id.DialogDealersFilter_TextBrands));
        DisplayUtils.setBrpLabelById(R.string.DialogDealersFilter_TextBrandsBRP, (TextView) findViewById(R.id.DialogDealersFilter_TextBrands));
        
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// A null list means no saved selection: every service key becomes selected and that
		// default is stored. An empty list is different: it is kept, and every service box starts
		// unchecked.
		if(servicesSelected == null) {
			servicesSelected = new ArrayList<String>();
			for (String brand : brandKeys) {
				servicesSelected.add(brand);
			}
			PreferencesStore.setDealersSelected(activity, servicesSelected);
		}

		// Same default for brands, built from each Brand id; an empty serviceBrands stores an
		// empty list.
		if(brandsSelected == null) {
			brandsSelected = new ArrayList<String>();
			for (Brand brand : serviceBrands) {
				brandsSelected.add(brand.id);
			}
			PreferencesStore.setBrandsSelected(activity, brandsSelected);
		}
		EditText queryInput = (EditText) findViewById(R.id.DialogDealersFilter_EditQuery);
		// A null query leaves the field empty.
		queryInput.setText(query);
		
		ImageView clear = (ImageView) findViewById(R.id.DialogDealersFilter_IconResetQuery);
		
		LinearLayout panelServices = (LinearLayout) findViewById(R.id.DialogDealersFilter_PanelServices);
		// Checkboxes follow brandKeys order, are labelled with the map's display value, and are
		// checked only for keys already in servicesSelected.
		for (String brand : brandKeys) {
			CheckBox checkBox = new CheckBox(activity);
			checkBox.setText(brands.get(brand));
			if(servicesSelected.contains(brand)) {
				checkBox.setChecked(true);
			}
			DisplayUtils.applyCheckBoxPadding(checkBox, getContext());
			panelServices.addView(checkBox, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		
		LinearLayout panelBrands = (LinearLayout) findViewById(R.id.DialogDealersFilter_PanelBrands);
		// With zero or one service brand there is nothing to choose, so the panel and its label
		// are hidden. No checkboxes are added, but the panel is still handed to the listeners.
		if(serviceBrands.size() <= 1) {
			panelBrands.setVisibility(View.GONE);
			findViewById(R.id.DialogDealersFilter_TextBrands).setVisibility(View.GONE);
		} else {
			// Checkbox i stands for serviceBrands.get(i); DealersApplyFilterListener indexes the same
			// list.
			for (Brand brand : serviceBrands) {
				CheckBox checkBox = new CheckBox(activity);
				checkBox.setText(brand.name);
				// Selection is matched by brand id, while the checkbox shows the brand name.
				if(brandsSelected.contains(brand.id)) {
					checkBox.setChecked(true);
				}
				DisplayUtils.applyCheckBoxPadding(checkBox, getContext());
				panelBrands.addView(checkBox, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
		
		Button ok = (Button) findViewById(R.id.DialogDealersFilter_ButtonOk);
		Button reset = (Button) findViewById(R.id.DialogDealersFilter_ButtonReset);
		
		clear.setOnClickListener(new ClearQueryListener(this, queryInput));
		// The apply listener receives serviceBrands itself, so its indexes line up with the brand
		// checkboxes.
		ok.setOnClickListener(new DealersApplyFilterListener(this, panelServices, panelBrands, serviceBrands, queryInput));
		reset.setOnClickListener(new ResetFilterListener(this, panelServices, panelBrands));
		
		// Only the OK and Reset text colours depend on this flag.
		if(AppConfig.offlineSearchEnabled) {
			ok.setTextColor(getContext().getResources().getColor(R.color.special_text_color));
			reset.setTextColor(getContext().getResources().getColor(R.color.special_text_color));
		}
		
		// Cancelling applies nothing from the dialog; it only dismisses it.
		setOnCancelListener(new FilterCancelListener(this));
	}
}
