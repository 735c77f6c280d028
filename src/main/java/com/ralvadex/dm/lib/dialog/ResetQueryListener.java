/*
 * Listener for the clear-query icon: on click it passes the captured query field to
 * NewsFilterDialog.clearQuery, which empties its text.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.widget.EditText;

final class ResetQueryListener implements View.OnClickListener {
    private final EditText query;

    private ResetQueryListener(EditText query) {
        this.query = query;
    }

    public static View.OnClickListener create(EditText query) {
        return new ResetQueryListener(query);
    }



    @Override
    public void onClick(View view) {
        NewsFilterDialog.clearQuery(query, view);
    }
}
