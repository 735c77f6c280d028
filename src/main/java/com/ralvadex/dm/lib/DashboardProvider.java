/*
 * Supplies zero or more dashboard tiles for one module, built from resources.
 */
package com.ralvadex.dm.lib;

import android.content.res.Resources;

import com.ralvadex.dm.lib.domain.DashboardItem;

import java.util.List;

interface DashboardProvider {
    List<DashboardItem> createItems(Resources resources);
}
