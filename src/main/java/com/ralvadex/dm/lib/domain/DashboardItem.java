/*
 * Holds one dashboard tile's values. They are fixed when the tile is built, except the indicator
 * flag, which the setter can change later.
 */
package com.ralvadex.dm.lib.domain;

/**
 * One dashboard tile: icon, title and the module code it opens.
 */
public class DashboardItem {
    private int resourceId;
    private String text;
    private int code;
    /**
     * The constructor does not set this flag, so it starts false until setDrawIndicatorFlag is
     * called.
     */
    private boolean drawIndicatorFlag;

    public DashboardItem(int resourceId, String text, int code) {
        this.resourceId = resourceId;
        this.text = text;
        this.code = code;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }

    public boolean getDrawIndicatorFlag() {
        return drawIndicatorFlag;
    }

    public void setDrawIndicatorFlag(boolean drawIndicatorFlag) {
        this.drawIndicatorFlag = drawIndicatorFlag;
    }
}
