/*
 * Reset-button listener for the news filter: on click it calls NewsFilterDialog.uncheckAll on the
 * captured provider panel, clearing every enabled checkbox while disabled ones stay checked.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.widget.LinearLayout;

final class ResetCheckboxesListener implements View.OnClickListener {
    private final LinearLayout providerLayout;

    private ResetCheckboxesListener(LinearLayout providerLayout) {
        this.providerLayout = providerLayout;
    }

    public static View.OnClickListener create(LinearLayout providerLayout) {
        return new ResetCheckboxesListener(providerLayout);
    }



    @Override
    public void onClick(View view) {
        NewsFilterDialog.uncheckAll(providerLayout, view);
    }
}
