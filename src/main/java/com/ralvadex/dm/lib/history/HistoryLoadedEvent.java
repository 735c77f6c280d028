package com.ralvadex.dm.lib.history;

import com.ralvadex.dm.lib.presenter.BaseEvent;

/**
 * history is loaded
 */
public class HistoryLoadedEvent extends BaseEvent {
	
}
