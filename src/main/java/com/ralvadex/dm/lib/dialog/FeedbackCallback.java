/*
 * Result listener for the feedback request that shows a long success toast once the network call
 * returns.
 */
package com.ralvadex.dm.lib.dialog;

import android.widget.Toast;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.network.DmRequestListener;

import retrofit.client.Response;

class FeedbackCallback extends DmRequestListener {
	final DealerFeedbackDialog owner;
	FeedbackCallback(DealerFeedbackDialog o) {
		owner = o;
	}

	@Override
	public void onResult(Object result) {
		// The result is cast to Response, the class the FeedbackRequest was built with.
		showSuccess((Response) result);
	}
	
	public void showSuccess(Response result) {
		Toast.makeText(activity, R.string.Message_SendFeedbackSuccessed, Toast.LENGTH_LONG).show();
	}
}
