/*
 * Kinds of detail rows, one for each ServiceBookRow constructor.
 */
package com.ralvadex.dm.lib.activities;

public enum ServiceBookRowType {
    CAPTION,
    TOTAL_COST,
    LABOR_ROW,
    AUTO_PARTS_ROW
}
