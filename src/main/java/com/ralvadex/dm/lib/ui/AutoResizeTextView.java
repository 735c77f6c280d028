/*
 * Keeps a text inside its box by measuring again after each layout. onTextChanged puts the size
 * back to the largest size. onLayout then lowers it one density step at a time until a
 * StaticLayout, built with the view's own spacing, font padding and line limit, shows every
 * character within the box height. maxTextSize is read once, in the constructor, so a later size
 * from the layout or code is not the largest size used for fitting.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text, down to 8sp, until the whole text fits in the view's box. The
 * text size given by the layout is the largest size used.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    /**
     * Pixel size taken from the layout at construction; each fit starts here and each new text
     * returns here.
     */
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // a new text starts again from the full size
        if (maxTextSize > 0 && getTextSize() != maxTextSize) {
            // A call made while the TextView constructor runs sees maxTextSize still at 0, so the
            // guard above skips it.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout so getWidth and getHeight hold the final box.
        fitText();
    }

    private void fitText() {
        CharSequence text = getText();
        // Compound paddings include the space of any compound drawables, so the text gets only the
        // inner box.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Empty text, or a box not laid out yet, keeps the current size.
        if (text == null || text.length() == 0 || width <= 0 || height <= 0) {
            return;
        }

        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        // One dp in pixels; with density 2, a max of 32px and a minimum of 16px, the sizes tried
        // are 32, 30, …, 16, and the loop stops at 16 even if the text still does not fit.
        float step = getResources().getDisplayMetrics().density;
        // A copy, so trial sizes never touch the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minSize && !fits(text, paint, size, width, height)) {
            size = Math.max(minSize, size - step);
        }

        if (size != getTextSize()) {
            // a size change asks for one more layout pass, which then finds the text fitting
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        // Built at the available width, so lines wrap as the view would wrap them.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .setMaxLines(getMaxLines())
                .build();
        // With a line limit, a text cut short ends its last line before text.length(), so it
        // counts as not fitting even when the height fits.
        boolean allShown = layout.getLineEnd(layout.getLineCount() - 1) >= text.length();
        return allShown && layout.getHeight() <= height;
    }
}
