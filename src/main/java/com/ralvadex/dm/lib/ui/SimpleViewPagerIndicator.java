/*
 * Draws one circle per adapter page in a centred row: the current page in opaque grey, the rest in
 * the same grey at lower alpha. setViewPager moves the page listener from the old pager to the new
 * one and reads the count and position. After that only onPageSelected updates the current page,
 * so a change in the adapter's count shows only after refresh. The view measures itself to the row
 * of dots plus padding.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is drawn solid.
 */
public class SimpleViewPagerIndicator extends View {

    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_GAP_DP = 6;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dotSize;
    private float dotGap;

    private ViewPager viewPager;
    private int pageCount = 0;
    private int currentPage = 0;

    /**
     * Held in a field so the same instance can be removed from a previous pager in setViewPager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            invalidate();
        }
    };

    public SimpleViewPagerIndicator(Context context) {
        super(context);
        init();
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        dotSize = DOT_SIZE_DP * density;
        dotGap = DOT_GAP_DP * density;
        // Both paints share one RGB; the other dots differ only by alpha, 0x66 against 0xFF.
        currentDotPaint.setColor(0xFF555555);
        dotPaint.setColor(0x66555555);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
        refresh();
    }

    /**
     * Reads the page count and the current page from the pager again.
     */
    public void refresh() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        pageCount = adapter == null ? 0 : adapter.getCount();
        currentPage = viewPager == null ? 0 : viewPager.getCurrentItem();
        // The measured width depends on pageCount, so a new count needs a new measure as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 pages at density 2 give dots of 16px and gaps of 12px, so 3·16 + 2·12 = 72px
        // plus horizontal padding.
        int width = (int) Math.ceil(rowWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null pager or adapter, or an empty adapter, leaves a blank view.
        if (pageCount <= 0) {
            return;
        }
        float radius = dotSize / 2;
        // Starts at the centre of the first dot. When the view is narrower than the row, the
        // offset is negative and the row spills past both paddings equally.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth()) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(x, y, radius, i == currentPage ? currentDotPaint : dotPaint);
            x += dotSize + dotGap;
        }
    }

    private float rowWidth() {
        // Zero pages give 0, not the negative width that (pageCount - 1) gaps would add.
        return pageCount <= 0 ? 0 : pageCount * dotSize + (pageCount - 1) * dotGap;
    }
}
