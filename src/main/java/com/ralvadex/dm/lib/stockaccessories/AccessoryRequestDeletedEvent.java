package com.ralvadex.dm.lib.stockaccessories;

import com.ralvadex.dm.lib.presenter.BaseEvent;

/**
 * {@link com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager} fires this event
 * when accessory request is successfully deleted.
 */
public class AccessoryRequestDeletedEvent extends BaseEvent {
}
