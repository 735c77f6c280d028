/*
 * Error dialog that supplies ErrorDialogHelper with the error layout; its four constructors differ
 * only in whether the message is a string or a resource id and whether a click listener is passed.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;
import android.view.View;

import com.ralvadex.dm.lib.R;

public class ErrorDialog extends ErrorDialogHelper {


    public ErrorDialog(Context context, String message) {
        super(context, R.layout.error_dialog_layout, message);
    }

    public ErrorDialog(Context context, int messageResId) {
        super(context, R.layout.error_dialog_layout, messageResId);
    }

    public ErrorDialog(Context context, String message, View.OnClickListener listener) {
        super(context, R.layout.error_dialog_layout, message, listener);
    }

    public ErrorDialog(Context context, int messageResId, View.OnClickListener listener) {
        super(context, R.layout.error_dialog_layout, messageResId, listener);
    }
}
