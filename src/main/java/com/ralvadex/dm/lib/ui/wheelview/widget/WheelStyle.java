package com.ralvadex.dm.lib.ui.wheelview.widget;

/**
 * Colours of a WheelView. The selected row's text is drawn in selectedTextColor, enlarged by
 * selectedTextScale; the lines of the Holo skin are drawn in borderColor.
 */
public class WheelStyle {
    public int backgroundColor = 0xFFFFFFFF;
    public int borderColor = 0xFF999999;
    public int textColor = 0xFF666666;
    public int selectedTextColor = 0xFF000000;
    public float selectedTextScale = 1f;
}
