package com.ralvadex.dm.lib.stockaccessories;

/**
 * {@link com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager} fires this event
 * when search form is updated.
 */
public class SearchFormUpdatedEvent {
}
