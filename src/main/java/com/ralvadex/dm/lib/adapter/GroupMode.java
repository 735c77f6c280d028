/*
 * Grouping keys for accessories: by model, or by brand and category.
 */
package com.ralvadex.dm.lib.adapter;

public enum GroupMode {
    BY_MODEL,
    BY_BRAND_AND_CATEGORY
}
