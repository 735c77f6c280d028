/*
 * Animates a view's height. Each int that the evaluator works out between the start and end values
 * is also written into the view's layout height, so an animator using it resizes the view frame by
 * frame.
 */
package com.ralvadex.dm.lib.fragments;

import android.animation.IntEvaluator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("NewApi")
class HeightEvaluator extends IntEvaluator{
    private View view;

    public HeightEvaluator(View view) {
        this.view = view;
    }

    @Override
    @SuppressLint("NewApi")
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int value = super.evaluate(fraction, startValue, endValue);
        ViewGroup.LayoutParams layout = view.getLayoutParams();
        layout.height = value;
        view.setLayoutParams(layout);
        return value;
    }
}
