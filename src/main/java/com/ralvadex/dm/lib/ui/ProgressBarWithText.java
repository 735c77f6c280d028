/*
 * Draws a standard progress bar, then optionally a round pin at the current progress position, and
 * finally the percentage text centred over the bar. The paints are created once in initPaints,
 * which every constructor calls, and each onDraw reuses them. Text colour and size are stored only
 * in textPaint, so the text setters change that paint and then request a redraw.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ralvadex.dm.lib.R;

public class ProgressBarWithText extends ProgressBar {

    private boolean allowRoundedPin = false;
    private boolean textVisible = true;
    private Paint textPaint, roundedPinPaint;
    private Rect textBounds;
    private RectF pinRect;

    public ProgressBarWithText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public ProgressBarWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProgressBarWithText(Context context) {
        super(context);
        initPaints();
    }

    protected void initPaints() {
        roundedPinPaint = new Paint();
        roundedPinPaint.setAntiAlias(true);
        roundedPinPaint.setColor(getResources().getColor(R.color.progress_color));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textBounds = new Rect();

        pinRect = new RectF();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (allowRoundedPin) {
            // Integer division happens before the float conversion, so a height of 21 gives a
            // radius of 10.
            float pinRadius = getHeight()/2;
            // Integer arithmetic maps progress to pixels; for example, progress 30 of max 100 on a
            // 200 px bar gives a centre of 60.
            float pinCenterX = getProgress() * getWidth() / getMax();
            float offsetX = 0;

            //do not draw rounded pin for 0 and 100 values
            if (getProgress() > 0 && getProgress() < 100) {

                // Shifts the pin right so it never starts left of the bar; with radius 10 and
                // centre 4, the offset is 6 and the oval spans 0 to 20.
                if (pinCenterX < pinRadius) {
                    offsetX = pinRadius - pinCenterX;
                }

                // Clamps the pin at the right edge; with width 200 and radius 10, a centre of 195
                // becomes 190, so the oval spans 180 to 200.
                if (pinCenterX > getWidth() - pinRadius) {
                    pinCenterX = getWidth() - pinRadius;
                }

                pinRect.set(pinCenterX + offsetX - pinRadius, 0, pinCenterX + offsetX + pinRadius, getHeight());
                canvas.drawOval(pinRect, roundedPinPaint);
            }
        }

        String text = String.valueOf(getProgress()) + "%";

        textPaint.setColor(getTextColor());
        textPaint.setTextSize(getTextSize());

        // The bounds are measured relative to the baseline, so their top is negative.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Subtracting the bounds' centre places the middle of the glyphs at the view's centre;
        // bounds from -20 to 0 give a centreY of -10, which puts the baseline 10 px below the
        // middle.
        canvas.drawText(
                text,
                getWidth() / 2 - textBounds.centerX(),
                getHeight() / 2 - textBounds.centerY(),
                textPaint
        );
    }

    public synchronized void setAllowRoundedPin(boolean allow) {
        allowRoundedPin = allow;
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    /**
     * Sets the color of the text and the symbol "%"
     *
     * @param color The new color, as an argb integer.
     */
    public synchronized void setTextColor(int color) {
        textPaint.setColor(color);
        // postInvalidate schedules the redraw even when called off the UI thread.
        postInvalidate();
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    /**
     * Sets the text size.
     * @param textSize Text Size
     */
    public synchronized void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        postInvalidate();
    }
}
