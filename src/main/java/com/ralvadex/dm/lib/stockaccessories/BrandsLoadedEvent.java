package com.ralvadex.dm.lib.stockaccessories;

import com.ralvadex.dm.lib.presenter.BaseEvent;

/**
 * {@link com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager} fires this event
 * when list of brands is loaded.
 */
public class BrandsLoadedEvent extends BaseEvent {
}
