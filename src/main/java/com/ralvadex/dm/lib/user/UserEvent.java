/*
 * Bus event type that adds no fields or behavior to BaseEvent.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class UserEvent extends BaseEvent {
		
}
