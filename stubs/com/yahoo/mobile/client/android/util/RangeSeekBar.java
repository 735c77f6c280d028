// A small working replacement for the Yahoo RangeSeekBar, written for this project under the package the code imports.
package com.yahoo.mobile.client.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a minimum and a maximum between the range values. Values snap
 * to multiples of the precision when one is set. The listener hears each move while dragging,
 * or only when the thumb is let go after setNotifyWhileDragging(false).
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;
    private Number rangeType = 0;
    private double absoluteMin = 0;
    private double absoluteMax = 100;
    private double selectedMin = 0;
    private double selectedMax = 100;
    private int precision;
    private boolean notifyWhileDragging = true;
    private OnRangeSeekBarChangeListener<T> listener;
    private int pressedThumb = NO_THUMB;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
    }

    public void setRangeValues(T minValue, T maxValue) {
        rangeType = minValue;
        absoluteMin = minValue.doubleValue();
        absoluteMax = maxValue.doubleValue();
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        selectedMin = Math.min(clamp(value.doubleValue()), selectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = Math.max(clamp(value.doubleValue()), selectedMin);
        invalidate();
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double clamp(double value) {
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    private double snap(double value) {
        if (precision > 0) {
            value = Math.round(value / precision) * (double) precision;
        }
        return clamp(value);
    }

    /** A value in the number type the range was given in. */
    @SuppressWarnings("unchecked")
    private T toValue(double value) {
        Number number;
        if (rangeType instanceof Integer) {
            number = (int) Math.round(value);
        } else if (rangeType instanceof Long) {
            number = Math.round(value);
        } else if (rangeType instanceof Float) {
            number = (float) value;
        } else if (rangeType instanceof Short) {
            number = (short) Math.round(value);
        } else if (rangeType instanceof Byte) {
            number = (byte) Math.round(value);
        } else {
            number = value;
        }
        return (T) number;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(double value) {
        double span = absoluteMax - absoluteMin;
        double share = span == 0 ? 0 : (value - absoluteMin) / span;
        return (float) (left() + share * (right() - left()));
    }

    private double valueAt(float x) {
        float width = right() - left();
        double share = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - left()) / width));
        return absoluteMin + share * (absoluteMax - absoluteMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(thumbRadius * 2 + 20 * density) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreY = getHeight() - getPaddingBottom() - thumbRadius;
        int accent = isEnabled() ? 0xff1e6fd9 : Color.GRAY;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(left(), centreY - 2 * density, right(), centreY + 2 * density, paint);
        paint.setColor(accent);
        canvas.drawRect(xOf(selectedMin), centreY - 2 * density, xOf(selectedMax), centreY + 2 * density, paint);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (double value : new double[]{selectedMin, selectedMax}) {
            float x = xOf(value);
            paint.setColor(accent);
            // Thumbs are plain filled circles here, where Yahoo's bar draws thumb images.
            canvas.drawCircle(x, centreY, thumbRadius, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(toValue(value)), x, centreY - thumbRadius - 4 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Only the first pointer's x is read, and secondary pointer actions fall through to View,
        // unlike Yahoo's bar, which follows the active pointer id across ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // Any press picks the nearer thumb and moves it to the touch at once, so a tap on
                // the track makes a thumb jump; Yahoo's RangeSeekBar takes a press only within a
                // thumb's reach and otherwise passes the touch on to View.
                pressedThumb = Math.abs(x - xOf(selectedMin)) <= Math.abs(x - xOf(selectedMax)) ? MIN_THUMB : MAX_THUMB;
                if (selectedMin == selectedMax && x > xOf(selectedMax)) {
                    pressedThumb = MAX_THUMB;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(event.getX());
                    pressedThumb = NO_THUMB;
                    if (!notifyWhileDragging) {
                        notifyListener();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        double value = snap(valueAt(x));
        if (pressedThumb == MIN_THUMB) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        if (notifyWhileDragging) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, toValue(selectedMin), toValue(selectedMax));
        }
    }
}
