/*
 * Untitled progress dialog, built in code rather than from a layout, showing a spinner next to a
 * message. The message defaults to the loading string, and setMessage can change it while the
 * dialog is showing.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

public class LoadingDialog extends Dialog {
	/**
	 * Protected so subclasses can change its text or style.
	 */
	protected TextView messageView;	
	protected Activity activity;
	
	public LoadingDialog(Activity activity) {
		this(activity, R.string.Message_Loading);
	}

	public LoadingDialog(Activity context, int messageResourceId) {
		super(context, R.style.DlgTheme);
		this.activity = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A touch outside does not close it; as a cancelable Dialog it still closes on the back
		// key.
		setCanceledOnTouchOutside(false);
		
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// Padding values are in pixels, not dp.
		layout.setPadding(10, 5, 10, 5);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		ProgressBar progressBar = new ProgressBar(activity);
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addView(progressBar, params);
		
		messageView = new TextView(activity);
		messageView.setPadding(20, 0, 10, 0);
		// Size 16 in scaled pixels (sp), the unit setTextSize(float) uses.
		messageView.setTextSize(16);
		messageView.setGravity(Gravity.CENTER_VERTICAL);
		// Must come after messageView is created, because setMessage writes to it.
		setMessage(messageResourceId);
		// Matching the row's height lets CENTER_VERTICAL line the text up with the spinner.
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layout.addView(messageView, params);
		
		setContentView(layout);
	}

	/**
	 * Takes a string resource id; an id that does not exist throws Resources.NotFoundException.
	 */
	public void setMessage(int resourceId) {
		messageView.setText(resourceId);
	}
}
