/*
 * Lists the app's modules, each tied to a fixed integer id from 0 to 22 that getId returns. The
 * ids follow declaration order, so ordinal() equals getId() for every constant.
 */
package com.ralvadex.dm.lib;

public enum ModuleType {
  
  STOCK_CATALOG (0),
  CATALOG_NEW (1),
  CATALOG_OLD (2),
  TO (3),
  SO (4),
  TD (5),
  HISTORY (6),
  CAR_CREDIT (7),
  CAR_INSURANCE (8),
  ORDER_CALL (9),
  AUTO_PARTS (10),
  WORK_ORDER (11),
  FINES (12),
  INTEGRATION (13),
  SITE (14),
  INDICATORS (15),
  PAYMENT (16),
  SEASON_WORKS (17),
  QR_CODE (18),
  CUSTOM_SITE (19),
  ACCESSORIES (20),
  INTEGRATION_2 (21),
  SERVICE_BOOK (22);
  
  private int id;
  
  ModuleType (int id) {
    this.id = id;
  }
  
  public int getId () {
    return id;
  }
}
