package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container that hosts a ViewPager and forwards its touch events to it.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    boolean isScrolling = false;
    private Point centerPoint = new Point();
    private Point touchDownPoint = new Point();

    /**
     * Instantiates a new Pager container.
     *
     * @param context the context
     */
    public PagerContainer(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new Pager container.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new Pager container.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * With clipping off, the pager's children can draw outside its bounds. setLayerType exists
     * only from API 11, hence the version check.
     */
    private void init() {
        //Disable clipping of children
        setClipChildren(false);

        // use a software layer on API 11+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onFinishInflate() {
        try {
            // The child at index 0 must be a ViewPager. A failed cast, or a missing child (null
            // listener call), is rethrown as IllegalStateException.
            ViewPager viewPager = ((ViewPager)getChildAt(0));
            this.viewPager = viewPager;
            viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    /**
     * Gets ViewPager
     *
     * @return returns the ViewPager child of this View
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerPoint.x = w/2;
        centerPoint.y = h/2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.x = (int) ev.getX();
                touchDownPoint.y = (int)ev.getY();
                break;
        }

        // Every event in a gesture is shifted by the offset fixed at ACTION_DOWN, so the pager
        // sees the gesture as starting at the container's center. E.g. center (500,200) and a
        // touch down at (100,50) give an offset of (400,150).
        ev.offsetLocation(centerPoint.x - touchDownPoint.x, centerPoint.y - touchDownPoint.y);

        return viewPager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Redraws happen only while the pager is not idle, so content drawn outside the pager
        // follows the scroll.
        if (isScrolling) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        isScrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }
}
