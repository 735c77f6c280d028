package com.ralvadex.dm.lib.ui.wheelview.widget;

/**
 * Look of a WheelView. Holo draws a line above and below the selected row.
 */
public enum WheelSkin {
    Holo
}
