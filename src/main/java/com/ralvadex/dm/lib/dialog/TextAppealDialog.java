/*
 * Dialog for typing a message into a prefilled field. Pressing accept with non-empty text sends it
 * to the MessageSender passed in or, when none was given, to the activity, then cancels the
 * dialog. The constructors chain, and each one adds a title or a listener after initViews has
 * built the views.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.ui.MessageSender;

public class TextAppealDialog extends Dialog {
	MessageSender appealListener = null;
	MessageSender activityListener = null;
	TextView title;

	public TextAppealDialog(Activity activity, String description) {
		super(activity, R.style.DlgTheme);
		// The activity must implement MessageSender, or this cast throws, even when the
		// four-argument constructor later supplies its own listener.
		activityListener = (MessageSender) activity;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard shown while the dialog is up.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		initViews(description);

	}
	
	public TextAppealDialog(Activity activity, String description, String title){
		this(activity, description);
		// initViews has already set title during the chained call, so it is non-null here, and
		// this text replaces any motocenter label.
		this.title.setText(title);
		
	}
	
	public TextAppealDialog(Activity activity, String description, String title, MessageSender listener) {
		this(activity, description, title);
		// Set after the views are built; this works because the click handler reads it only at
		// click time.
		appealListener = listener;
	}

	protected void initViews(String description) {
		setContentView(R.layout.dialog_service_write_appeal);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		title = ((TextView) findViewById(R.id.DialogServiceAppeal_Title));
		DisplayUtils.setMotocenterLabelById(R.string.DialogServiceAppeal_TitleMoto, title);		
		
		final EditText edit = ((EditText) findViewById(R.id.DialogServiceAppeal_Edit));
		edit.setText(description);

		final Button bOk = ((Button) findViewById(R.id.DialogServiceAppeal_ButtonAccept));
		bOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Empty text keeps the dialog open and sends nothing; whitespace-only text is
				// still sent.
				if (!edit.getText().toString().isEmpty()) {
					if(appealListener!= null){
						appealListener.sendMessage(edit.getText().toString());	
					}else{
						activityListener.sendMessage(edit.getText().toString());
					}
					cancel();
				}
			}
		});
		
		if(AppConfig.offlineSearchEnabled){
			bOk.setTextColor(getContext().getResources().getColor(R.color.special_text_color));
		}
		
		// Runs after the accept button's cancel and after a back press or outside tap alike.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismiss();
			}
		});
	}

	/**
	 * Gets the text typed in the dialog.
	 */
	public static abstract class AppealListener implements MessageSender {
		/**
		 * Subclasses implement onAppeal, and sendMessage forwards to it unchanged, so an instance
		 * can be passed to the dialog as its MessageSender.
		 */
		public abstract void onAppeal(String text);

		@Override
		public void sendMessage(String message) {
			onAppeal(message);
		}
	}
}
