/*
 * Horizontal progress bar that always runs in indeterminate mode. The one- and two-argument
 * constructors chain down to the three-argument one, which applies the style and turns
 * indeterminate mode on.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Thin horizontal progress line that runs without a known end.
 */
public class SmoothProgressBar extends ProgressBar {

    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        // Falls back to the platform horizontal style, so the bar is drawn as a thin line rather
        // than a spinner.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIndeterminate(true);
    }
}
