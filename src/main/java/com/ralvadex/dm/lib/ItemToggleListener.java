/*
 * Callback reporting that the item at a position became selected or unselected.
 */
package com.ralvadex.dm.lib;

public interface ItemToggleListener {
    public void onItemToggled(int position, boolean selected);
}
