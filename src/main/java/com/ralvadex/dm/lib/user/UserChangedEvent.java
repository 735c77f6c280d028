/*
 * Bus event dispatched by setUser and refreshUser; it is not dispatched by updateUser.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class UserChangedEvent extends BaseEvent {
	public UserChangedEvent() {super();}
}
