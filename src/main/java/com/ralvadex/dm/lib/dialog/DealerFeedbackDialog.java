/*
 * Full-width dialog where the user types feedback about one dealer and sends it.
 * SendFeedbackListener checks the text and builds a DealerFeedback, then calls sendFeedback.
 * sendFeedback hands a FeedbackRequest and a FeedbackCallback to the activity's network manager.
 * The activity is kept for that network call, which is why the dialog takes a BaseActivity rather
 * than a plain Context.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Dialog;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerFeedback;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import retrofit.client.Response;

public class DealerFeedbackDialog extends Dialog {
	private BaseActivity activity;

	public DealerFeedbackDialog(BaseActivity activity, Dealer dealer) {
		super(activity, R.style.DlgTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_dealer_info_feedback);
		
		this.activity = activity;
		
		// The title can be replaced up to three times: by the dark-theme string here, then by two
		// DisplayUtils helpers, each with its own string id. The last of these calls that writes
		// the label decides the title.
		if(AppConfig.darkThemeEnabled) {
			((TextView) findViewById(R.id.DialogDealerInfoFeedback_Title)).setText(R.string.DialogDealerInfoFeedback_Title_Autocenter);
		}
		DisplayUtils.setMotocenterLabelById(R.string.DialogDealerInfoFeedback_Title_Motocenter, (TextView) findViewById(R.id.DialogDealerInfoFeedback_Title));
		DisplayUtils.setBrpLabelById(R.string.DialogDealerInfoFeedback_Title_BRP, (TextView) findViewById(R.id.DialogDealerInfoFeedback_Title));
		
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Asks for the soft keyboard to be shown as soon as the dialog opens, since the feedback
		// field is its only input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		EditText input = (EditText) findViewById(R.id.DialogDealerInfoFeedback_EditFeedback);
		Button button = (Button) findViewById(R.id.DialogDealerInfoFeedback_ButtonSend);
		button.setOnClickListener(new SendFeedbackListener(this, input, activity, dealer));
		
		// Only the Send button's text colour depends on this flag.
		if(AppConfig.offlineSearchEnabled) {
			button.setTextColor(getContext().getResources().getColor(R.color.special_text_color));
		}
	}
	
	/**
	 * Builds the request with Response as its result class and runs it through the activity's
	 * network manager, with FeedbackCallback reporting success. Nothing here waits for the result,
	 * because SendFeedbackListener dismisses the dialog right after this call.
	 */
	final void sendFeedback(DealerFeedback feedback) {
		FeedbackRequest request = new FeedbackRequest(this, Response.class, feedback);
		activity.getNetworkManager().executeRequest(request, new FeedbackCallback(this));
	}
}
