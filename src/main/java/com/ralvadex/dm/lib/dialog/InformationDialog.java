/*
 * Information dialog built on ErrorDialogHelper with the information layout; the two constructors
 * without a listener delegate to the listener ones with null, so every path passes four arguments
 * to the helper.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;
import android.view.View;

import com.ralvadex.dm.lib.R;

public class InformationDialog extends ErrorDialogHelper {


    public InformationDialog(Context context, String message, View.OnClickListener listener) {
        super(context, R.layout.information_dialog_layout, message, listener);
    }

    public InformationDialog(Context context, int messageResId, View.OnClickListener listener) {
        super(context, R.layout.information_dialog_layout, messageResId, listener);
    }

    public InformationDialog(Context context, String message) {
        this(context, message, null);
    }

    public InformationDialog(Context context, int messageResId) {
        this(context, messageResId, null);
    }
}
