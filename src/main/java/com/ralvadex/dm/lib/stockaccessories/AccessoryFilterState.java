/*
 * Holds the chosen brand, accessory category and one boolean flag for the stock accessories
 * filter; setQuickSearch writes the flag that isPreset reads back.
 */
package com.ralvadex.dm.lib.stockaccessories;

import com.ralvadex.dm.lib.domain.AccessoryCategory;
import com.ralvadex.dm.lib.domain.Brand;

public class AccessoryFilterState {
  private Brand brand;
  private AccessoryCategory category;
  private boolean selected;

  public Brand getBrand() {
    return brand;
  }

  public void setBrand(Brand brand) {
    this.brand = brand;
  }

  public AccessoryCategory getCategory() {
    return category;
  }

  public void setCategory(AccessoryCategory category) {
    this.category = category;
  }

  public boolean isPreset() {
    return selected;
  }

  public void setQuickSearch(boolean selected) {
    this.selected = selected;
  }
}
