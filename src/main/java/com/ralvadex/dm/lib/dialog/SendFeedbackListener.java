/*
 * Send handler for DealerFeedbackDialog. It rejects blank text with a toast and keeps the dialog
 * open. Otherwise it builds a DealerFeedback for the dealer, starts sending it and closes the
 * dialog.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerFeedback;

class SendFeedbackListener implements OnClickListener {
	final DealerFeedbackDialog owner;
	final EditText feedbackInput;
	final BaseActivity activity;
	final Dealer dealer;
	
	SendFeedbackListener(final DealerFeedbackDialog o, final EditText editText, final BaseActivity activity, Dealer dealer) {
		owner = o;
		feedbackInput = editText;
		this.activity = activity;
		this.dealer = dealer;
	}

	@Override
	public void onClick(View v) {
		String message = feedbackInput.getText().toString();
		// Whitespace-only text counts as blank, so three spaces give the error toast; otherwise
		// the untrimmed message is what gets sent.
		if(message.trim().isEmpty()) {
			Toast.makeText(activity, R.string.Message_SendFeedbackFailedMessage, Toast.LENGTH_LONG).show();
		} else {
			DealerFeedback feedback = new DealerFeedback();
			feedback.dealerId = dealer.dealerId;
			feedback.message = message;
			owner.sendFeedback(feedback);
			// Dismissed right after the request starts, so success is shown by FeedbackCallback's
			// toast rather than by this dialog.
			owner.dismiss();
		}
	}
}
