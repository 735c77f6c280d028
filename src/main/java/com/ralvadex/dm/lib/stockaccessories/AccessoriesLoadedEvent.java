package com.ralvadex.dm.lib.stockaccessories;

import com.ralvadex.dm.lib.presenter.BaseEvent;

/**
 * {@link com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager} fires this event
 * when list of accessories is loaded.
 */
public class AccessoriesLoadedEvent extends BaseEvent {
}
