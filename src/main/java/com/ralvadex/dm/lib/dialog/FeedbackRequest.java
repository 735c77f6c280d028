/*
 * Network side of sending dealer feedback. When the request runs, the stored DealerFeedback is
 * posted through the service's API, and the returned Response becomes the request's result.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.DealerFeedback;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

import retrofit.client.Response;

/**
 * Background request that posts one DealerFeedback; DealerFeedbackDialog builds it with Response as the
 * result class.
 */
class FeedbackRequest extends DmSpiceRequest {
	final DealerFeedbackDialog owner;
	final DealerFeedback feedback;

	FeedbackRequest(DealerFeedbackDialog o, Class resultClass, DealerFeedback feedback) {
		super(resultClass);
		owner = o;
		this.feedback = feedback;
	}

	@Override
	public Object loadDataFromNetwork() throws Exception {
		return giveFeedback();
	}
	
	public Response giveFeedback() throws Exception {
		// getService is cast to DmNetworkClient, so the request must run under a service of that
		// type; any exception from the API call propagates out of loadDataFromNetwork.
		return ((DmNetworkClient) getService()).getApi().giveDealerFeedback(feedback);
	}
}
