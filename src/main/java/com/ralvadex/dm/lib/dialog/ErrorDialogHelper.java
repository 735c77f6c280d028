/*
 * Holds what an error message dialog needs, either a literal string or a string resource id, and
 * builds a fresh MessageDialog on each show. The listener is handed to MessageDialog unchanged,
 * and the two shorter constructors leave it null.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;
import android.view.View;

import com.ralvadex.dm.lib.BaseActivity;

public class ErrorDialogHelper {
	Context context;
	MessageDialog dialog;
	String message = null;
	int messageRes = 0;
	int layoutRes = 0;
	View.OnClickListener listener = null;
	
	public ErrorDialogHelper(Context context, int layoutRes, int messageRes) {
		this(context, layoutRes, messageRes, null);
	}
	
	public ErrorDialogHelper(Context context, int layoutRes, String message) {
		this(context, layoutRes, message, null);
	}
	
	public ErrorDialogHelper(Context context, int layoutRes, int messageRes, View.OnClickListener listener) {
		this.context = context;
		this.messageRes = messageRes;
		this.layoutRes = layoutRes;
		this.listener = listener;
	}
	
	public ErrorDialogHelper(Context context, int layoutRes, String message, View.OnClickListener listener) {
		this.context = context;
		this.message = message;
		this.layoutRes = layoutRes;
		this.listener = listener;
	}
	
	/**
	 * False until show has created a dialog; afterwards it reports on the most recently created
	 * one.
	 */
	public boolean isShowing(){
		if(dialog != null){
			return dialog.isShowing();
		}
		return false;
	}

    /**
     * A non-null message wins over messageRes; if neither is set, nothing is shown, although
     * onDialogAppear has already been called.
     */
    public void show() {
        BaseActivity.onDialogAppear();
        if (message != null) {
           dialog = new MessageDialog(context, layoutRes, message, listener);
           dialog.show();
        } else if (messageRes != 0) {
        	dialog = new MessageDialog(context, layoutRes, context.getResources().getString(messageRes), listener);
        	dialog.show();
        }
    }

}
