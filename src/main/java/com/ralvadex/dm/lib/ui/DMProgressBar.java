/*
 * Draws a horizontal step indicator: a rounded track with one numbered circle per step. The
 * circles before currentStep, and the track up to the current step, are drawn in the progress
 * color. onDraw always runs drawSteps first, which fills stepPositions and radius from the view
 * size, and drawProgress depends on both. When currentStep equals stepsCount, the whole bar is
 * drawn once in the progress color. Both setters store the value and invalidate.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralvadex.dm.lib.R;

import java.util.ArrayList;

public class DMProgressBar extends View {
    private int stepsCount = 5;
    private int currentStep = 0;

    /**
     * Reused by drawStepLabel. The label centering in drawSteps and drawProgress reads the bounds
     * last measured there.
     */
    private Rect textBounds;              /* bounding box of the text */

    private Paint borderPaint;            /* paint for inactive steps */
    private Paint progressPaint;          /* paint for active steps */
    private Paint textPaint;

    private float radius;                 /*radius of circles*/
    private RectF rect;

    /**
     * Left x of each step circle, rebuilt on every drawSteps call.
     */
    private ArrayList<Float> stepPositions = new ArrayList<Float>();


    public DMProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public DMProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DMProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    protected void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(getResources().getColor(R.color.border_color));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(getResources().getColor(R.color.progress_color));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * getContext().getResources().getDisplayMetrics().density);


        textBounds = new Rect();
        rect = new RectF();
    }

    private void drawSteps(int stepsCount, Canvas canvas, Paint paint){
        stepPositions.clear();
        float length = getWidth();
        float backHeight = getHeight() / 2;

        // The track is half the view height and vertically centered, so with a height of 40 it
        // spans y 10 to 30.
        rect.set(0, backHeight/2, getWidth(), backHeight + backHeight/2);
        canvas.drawRoundRect(rect, getHeight(), getHeight(), paint);

        radius = getHeight() / 2;
        length -= radius * 2;
        // Each circle is getHeight() wide, so circle centers run from radius to width minus
        // radius. Example: width 500, height 40 and five steps give radius 20, length 460, step
        // 115 and left edges 0, 115, 230, 345 and 460, with the last circle ending at 500.
        float x;
        //draw steps
        float step = length / (stepsCount - 1);
        for (int i = 0; i < stepsCount; i++){
            // A position below radius is snapped to 0; with normal spacing this only affects the
            // first step.
            x = i * step >= radius ? i * step : 0;
            stepPositions.add(x);

            rect.set(x, 0, x + getHeight(), getHeight());
            canvas.drawOval(rect, paint);

            float f = x + (radius - textBounds.centerX());
            drawStepLabel(canvas, f, String.valueOf(i + 1));
        }
    }

    private void drawStepLabel(Canvas canvas, float x, String label) {
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        // Subtracting the bounds' centerY, which is negative for text above the baseline, puts the
        // middle of the glyphs on the view's vertical center.
        canvas.drawText(label, x, getHeight() / 2 - textBounds.centerY(), textPaint);
    }

    private void drawProgress(Canvas canvas){
        //draw progress bar
        float backHeight = getHeight() / 2;

        // The filled track ends at the left edge of the current step's circle. In the example
        // above, currentStep 2 ends the track at 230 and redraws circles 1 and 2 filled.
        rect.set(0, backHeight/2, stepPositions.get(currentStep), backHeight + backHeight/2);
        canvas.drawRoundRect(rect, getHeight()/3, getHeight()/3, progressPaint);

        //draw active steps
        for (int i = 0; i < currentStep; i++){
            rect.set(stepPositions.get(i), 0, stepPositions.get(i) + getHeight(), getHeight());
            canvas.drawOval(rect, progressPaint);

            float f = stepPositions.get(i) + (radius - textBounds.centerX());
            drawStepLabel(canvas, f, String.valueOf(i + 1));
        }
    }

    public void setStepsCount(int stepCount) {
        this.stepsCount = stepCount;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (currentStep == stepsCount){
            drawSteps(stepsCount, canvas, progressPaint);
        }else {
            drawSteps(stepsCount, canvas, borderPaint);
            if (currentStep > 0) drawProgress(canvas);
        }
    }
}
