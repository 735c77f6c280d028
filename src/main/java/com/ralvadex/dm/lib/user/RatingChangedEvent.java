/*
 * Bus event dispatched after each refreshRating response, whether or not a user is loaded.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class RatingChangedEvent extends BaseEvent {

	public RatingChangedEvent() {
		super();
	}
}
