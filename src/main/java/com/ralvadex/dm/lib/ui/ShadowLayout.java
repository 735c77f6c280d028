/*
 * A frame layout that paints a shadow of configurable length, with the side chosen by XML
 * attributes. The shadow is drawn before super.onDraw.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.ShadowDrawer;

public class ShadowLayout extends FrameLayout {

    /**
     * Length of the shadow.
     */
    private float shadowLength;

    /**
     * Show shadow in top?
     */
    private boolean top;

    /**
     * Show shadow in bottom?
     */
    private boolean bottom;

    /**
     * This constructor leaves the length at 0 and both flags false, and it does not call
     * setWillNotDraw(false).
     */
    public ShadowLayout(Context context) {
        super(context);


    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, 0, 0);
        // getDimension converts the XML value to pixels; the default is 0.
        shadowLength = a.getDimension(R.styleable.ShadowLayout_shadow_length, 0);
        bottom = a.getBoolean(R.styleable.ShadowLayout_bottom, false);
        top = a.getBoolean(R.styleable.ShadowLayout_top, false);

        a.recycle();
        // Without this, a layout with no background never has onDraw called.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When both flags are set, bottom takes precedence over top; with neither set, mode 1 is
        // passed to ShadowDrawer.
        if (bottom) {
            ShadowDrawer.drawShadow(this, canvas, shadowLength, 2);
        } else if (top) {
            ShadowDrawer.drawShadow(this, canvas, shadowLength, 3);
        } else {
            ShadowDrawer.drawShadow(this, canvas, shadowLength, 1);
        }

        super.onDraw(canvas);
    }
}
