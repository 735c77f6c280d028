/*
 * Click listener for the news filter dialog's OK button: it holds the dialog, the provider
 * checkbox panel, the provider list and the query field, and on click hands all four to
 * NewsFilterDialog.applyFilter, which reads the checked boxes and the query text.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

final class ApplyFilterListener implements View.OnClickListener {
    private final NewsFilterDialog dialog;
    private final LinearLayout providerLayout;
    /**
     * Raw list; applyFilter reads entry i as the Provider behind checkbox i of providerLayout.
     */
    private final List providers;
    private final EditText query;

    private ApplyFilterListener(NewsFilterDialog dialog, LinearLayout providerLayout, List providers, EditText query) {
        this.dialog = dialog;
        this.providerLayout = providerLayout;
        this.providers = providers;
        this.query = query;
    }

    public static View.OnClickListener create(NewsFilterDialog dialog, LinearLayout providerLayout, List providers, EditText query) {
        return new ApplyFilterListener(dialog, providerLayout, providers, query);
    }



    @Override
    public void onClick(View view) {
        dialog.applyFilter(providerLayout, providers, query, view);
    }
}
