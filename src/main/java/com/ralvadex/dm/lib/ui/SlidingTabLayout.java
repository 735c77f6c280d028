/*
 * Builds one bold, all-caps TextView per adapter page inside a horizontal strip that scrolls
 * sideways, and keeps it in step with a ViewPager through one listener. While the pager moves,
 * onPageScrolled slides the indicator part of the way toward the next tab and scrolls the row to
 * match. onPageSelected dims every other tab and snaps the indicator. Tabs are built once per
 * setViewPager call, so a change in the adapter's pages shows only after setViewPager is called
 * again.
 */
package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a ViewPager, titled by the adapter's page titles. A tab tap opens
 * its page, and a bar under the tabs follows the pager while it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TAB_PADDING_DP = 12;
    private static final int INDICATOR_HEIGHT_DP = 3;
    private static final float UNSELECTED_ALPHA = 0.6f;

    private TabStrip tabStrip;
    private boolean distributeEvenly = false;
    private ViewPager viewPager;
    /**
     * One instance for the whole life of the view, so setViewPager can remove exactly what it
     * added to the previous pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new PageListener();

    public SlidingTabLayout(Context context) {
        super(context);
        init(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        // lets evenly distributed tabs fill the whole width
        setFillViewport(true);
        // Indicator height is turned into pixels once here; the strip keeps it for every draw.
        tabStrip = new TabStrip(context, dp(INDICATOR_HEIGHT_DP));
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param distributeEvenly true to give every tab the same share of the width. Applies to tabs
     *                         built by a later setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set before.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        // Old tabs go even when the new pager is null, which leaves an empty strip.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabs();
        }
    }

    private void populateTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter keeps the listener but gets no tabs; calling setViewPager
        // again after setting the adapter builds them.
        if (adapter == null) {
            return;
        }
        int padding = dp(TAB_PADDING_DP);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setAllCaps(true);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Zero width with weight 1 gives each tab an equal share of the strip; otherwise a tab
            // is as wide as its title and padding.
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabStrip.addView(tab, params);
        }
        // Called after all tabs exist, so the alpha reaches every tab and the indicator starts
        // under the current page.
        tabStrip.select(viewPager.getCurrentItem());
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Puts the tab's left edge, moved by the same fraction of its width, at the left of
            // the view. Example: left 200, width 120, offset 0.5 scroll to x = 260.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
        }
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the drag and positionOffset runs from 0 to under
            // 1 toward the next page.
            tabStrip.moveIndicator(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            tabStrip.select(position);
            // Snaps both the indicator and the scroll to the tab's own left edge.
            scrollToTab(position, 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Holds the tabs and draws the indicator bar under the selected one, in that tab's text colour.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        /**
         * position and offset are written by moveIndicator and read by onDraw to place the bar.
         */
        private int position = 0;
        private float offset = 0f;

        TabStrip(Context context, int indicatorHeight) {
            super(context);
            this.indicatorHeight = indicatorHeight;
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default; without this line the indicator would never
            // appear.
            setWillNotDraw(false);
        }

        void select(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setAlpha(i == position ? 1f : UNSELECTED_ALPHA);
            }
            moveIndicator(position, 0f);
        }

        void moveIndicator(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            // No tab at position, for instance before any tabs are built, draws no bar.
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            // The bar moves from the tab toward the next one by offset: a tab at 0–100, the next
            // at 100–250 and an offset of 0.4 give a bar from 40 to 160.
            if (next != null && offset > 0f) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            // The cast holds because populateTabs adds only TextViews to the strip.
            indicatorPaint.setColor(((TextView) tab).getCurrentTextColor());
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
