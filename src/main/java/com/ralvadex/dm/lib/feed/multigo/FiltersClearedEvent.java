package com.ralvadex.dm.lib.feed.multigo;

import com.ralvadex.dm.lib.presenter.BaseEvent;

/**
 * Fired when filters are cleared
 */
public class FiltersClearedEvent extends BaseEvent {
}
