package com.ralvadex.dm.lib.sys;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * Draws a soft shadow inside a view's edges, fading from a translucent black at the edge to
 * nothing over size pixels. A size of 0 or less draws nothing.
 */
public class ShadowDrawer {

    private static final int SHADOW_COLOR = 0x40000000;

    /**
     * Shadow on all four edges.
     */
    public static void drawShadow(View view, Canvas canvas, float size) {
        drawShadow(view, canvas, size, 1);
    }

    /**
     * @param sides 1 all four edges, 2 the bottom edge only, 3 the top edge only
     */
    public static void drawShadow(View view, Canvas canvas, float size, int sides) {
        if (size <= 0) {
            return;
        }
        float width = view.getWidth();
        float height = view.getHeight();
        if (sides == 1 || sides == 2) {
            drawEdge(canvas, 0, height, 0, height - size, 0, height - size, width, height);
        }
        if (sides == 1 || sides == 3) {
            drawEdge(canvas, 0, 0, 0, size, 0, 0, width, size);
        }
        if (sides == 1) {
            drawEdge(canvas, 0, 0, size, 0, 0, 0, size, height);
            drawEdge(canvas, width, 0, width - size, 0, width - size, 0, width, height);
        }
    }

    /**
     * The gradient runs from (x0, y0) at the edge to (x1, y1) inside, over the given rectangle.
     */
    private static void drawEdge(Canvas canvas, float x0, float y0, float x1, float y1,
                                 float left, float top, float right, float bottom) {
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(x0, y0, x1, y1, SHADOW_COLOR, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
