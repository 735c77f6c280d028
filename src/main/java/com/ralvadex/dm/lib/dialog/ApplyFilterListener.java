package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvadex.dm.lib.domain.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the panel, provider list and query field given at dialog construction and hands them to
 * applyFilter on click. The raw List must hold Provider items in panel order.
 * <p>
 * For the dealers filter the panel is the brand panel and the list the raw list of Brand, the same
 * list and order the brand checkboxes were built from; the click reads the checkbox states back by
 * position and passes the query and selections to the activity.
 */
final class ApplyFilterListener implements View.OnClickListener {
    private final NewsFilterDialog dialog;
    private final LinearLayout providerLayout;
    private final List providers;
    private final EditText query;
    /** Set only for the dealers filter. */
    private DealersFilterDialog dealersDialog;
    private LinearLayout panelServices;

    private ApplyFilterListener(NewsFilterDialog dialog, LinearLayout providerLayout, List providers, EditText query) {
        this.dialog = dialog;
        this.providerLayout = providerLayout;
        this.providers = providers;
        this.query = query;
    }

    ApplyFilterListener(DealersFilterDialog dialog, LinearLayout panelServices, LinearLayout panelBrands, List brands, EditText queryInput) {
        this(null, panelBrands, brands, queryInput);
        this.dealersDialog = dialog;
        this.panelServices = panelServices;
    }

    public static View.OnClickListener create(NewsFilterDialog dialog, LinearLayout providerLayout, List providers, EditText query) {
        return new ApplyFilterListener(dialog, providerLayout, providers, query);
    }



    @Override
    public void onClick(View view) {
        if (dealersDialog != null) {
            applyDealersFilter();
            return;
        }
        dialog.applyFilter(providerLayout, providers, query, view);
    }

    private void applyDealersFilter() {
        List<String> selectedServices = new ArrayList<String>();
        // Assumes the panel holds only the CheckBoxes added by the dialog, in brandKeys order.
        for (int i = 0; i < panelServices.getChildCount(); i++) {
            if (((CheckBox) panelServices.getChildAt(i)).isChecked()) {
                selectedServices.add(dealersDialog.brandKeys.get(i));
            }
        }

        List<String> selectedBrands = new ArrayList<String>();
        for (int i = 0; i < providerLayout.getChildCount(); i++) {
            if (((CheckBox) providerLayout.getChildAt(i)).isChecked())
                selectedBrands.add(((Brand) providers.get(i)).id);
        }

        // The query is passed untrimmed and may be empty.
        dealersDialog.activity.applyFilter(query.getText().toString(), selectedServices, selectedBrands);
        // cancel, so FilterCancelListener closes the dialog.
        dealersDialog.cancel();
    }
}
