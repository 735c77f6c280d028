/*
 * Bus event dispatched by the review-status methods and by refreshSpecialStates.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class SpecialsChangedEvent extends BaseEvent {
	public SpecialsChangedEvent() {super();}
}
