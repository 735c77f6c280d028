package com.ralvadex.dm.lib.autoparts;

import com.ralvadex.dm.lib.presenter.BaseEvent;

/**
 * {@link com.ralvadex.dm.lib.autoparts.AutoPartsRequestManager} fires this event when photo changes.
 */
public class PhotoChangedEvent extends BaseEvent {
}
