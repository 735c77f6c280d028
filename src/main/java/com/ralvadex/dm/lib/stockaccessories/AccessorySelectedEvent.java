package com.ralvadex.dm.lib.stockaccessories;

import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.presenter.BaseEvent;

/**
 * {@link com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager} fires this event
 * when single stock accessory is selected.
 */
public class AccessorySelectedEvent extends BaseEvent {
  /**
   * The accessory returned by StockAccessoriesManager.loadAccessory, stored as the same reference.
   */
  private StockAccessory accessory;

  public AccessorySelectedEvent(StockAccessory accessory) {
    this.accessory = accessory;
  }

  public StockAccessory getAccessory() {
    return accessory;
  }
}
