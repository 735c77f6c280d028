/*
 * Maps three vehicle categories to the integers 0, 1 and 2, which getIntValue returns.
 */
package com.ralvadex.dm.lib;

public enum VehicleCategory {

  NEW_CARS (0),
  USED_CARS (1),
  ACCESSORIES (2);

  private int intValue;

  /**
   * Overloads Enum.valueOf(String) with a lookup by int. An unknown number such as 3 or -1 returns
   * null instead of throwing, so callers must check for null.
   */
  public static VehicleCategory valueOf (int value) {
    if (value == NEW_CARS.getIntValue ())
      return NEW_CARS;
    else if (value == USED_CARS.getIntValue ())
      return USED_CARS;
    else if (value == ACCESSORIES.getIntValue ())
      return ACCESSORIES;
    return null;
  }

  private VehicleCategory (int intValue) {
    this.intValue = intValue;
  }

  public int getIntValue () {
    return intValue;
  }

}
