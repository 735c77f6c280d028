package com.ralvadex.dm.lib.ui.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.ui.wheelview.adapter.ItemListAdapter;

import java.util.List;

/**
 * Picker wheel: a list showing wheelSize rows at a time whose middle row is the selection. After a
 * fling the list settles so that a row sits exactly in the middle. Without loop, blank rows above
 * and below the data let the first and the last item reach the middle; with loop, the data repeats.
 */
public class WheelView<T> extends ListView {

    private static final int ITEM_HEIGHT_DP = 40;
    private static final int BORDER_WIDTH_DP = 1;
    private static final int SNAP_DURATION_MS = 200;
    /** How many times the data repeats in loop mode; the wheel starts in the middle copy. */
    private static final int LOOP_ROUNDS = 1000;

    private ItemListAdapter<T> wheelAdapter;
    private final RowAdapter rowAdapter = new RowAdapter();
    private int wheelSize = 3;
    private boolean loop = false;
    private WheelSkin skin = null;
    private WheelStyle style = new WheelStyle();
    private int itemHeight;
    private int borderWidth;
    /** Index in the data of the selected item. */
    private int selection = 0;
    private final Paint borderPaint = new Paint();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (ITEM_HEIGHT_DP * density + 0.5f);
        borderWidth = Math.max(1, (int) (BORDER_WIDTH_DP * density));
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setOnScrollListener(new SnapScrollListener());
    }

    public void setWheelAdapter(ItemListAdapter<T> adapter) {
        this.wheelAdapter = adapter;
        setAdapter(rowAdapter);
    }

    /**
     * @param size number of rows shown at once; an odd number keeps the selected row in the middle.
     */
    public void setWheelSize(int size) {
        this.wheelSize = Math.max(1, size);
        rowAdapter.notifyDataSetChanged();
        requestLayout();
        scrollToIndex(selection);
    }

    public void setSkin(WheelSkin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        rowAdapter.notifyDataSetChanged();
        scrollToIndex(selection);
    }

    /**
     * @param clickable true to let a tap on a row turn the wheel to that row.
     */
    public void setWheelClickable(boolean clickable) {
        if (clickable) {
            setOnItemClickListener((parent, view, position, id) ->
                    smoothScrollToPositionFromTop(position, half() * itemHeight, SNAP_DURATION_MS));
        } else {
            setOnItemClickListener(null);
        }
    }

    public void setWheelData(List<T> data) {
        wheelAdapter.setItems(data);
        selection = 0;
        rowAdapter.notifyDataSetChanged();
        scrollToIndex(0);
    }

    public void setStyle(WheelStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        styleRows(centerPosition());
        invalidate();
    }

    /**
     * Turns the wheel to the item at index at once, without animation.
     */
    public void setInstantSelection(int index) {
        int count = dataCount();
        if (count == 0) {
            return;
        }
        selection = Math.max(0, Math.min(index, count - 1));
        scrollToIndex(selection);
    }

    /**
     * @return the item in the middle row, or null when the wheel holds no data.
     */
    public T getSelectionItem() {
        int count = dataCount();
        if (count == 0) {
            return null;
        }
        return wheelAdapter.getItem(Math.min(selection, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == WheelSkin.Holo) {
            borderPaint.setColor(style.borderColor);
            float top = half() * itemHeight;
            float bottom = top + itemHeight;
            canvas.drawRect(0, top, getWidth(), top + borderWidth, borderPaint);
            canvas.drawRect(0, bottom - borderWidth, getWidth(), bottom, borderPaint);
        }
    }

    private int half() {
        return wheelSize / 2;
    }

    private int dataCount() {
        return wheelAdapter == null ? 0 : wheelAdapter.getCount();
    }

    /** List position of the row that shows the item at index. */
    private int positionOf(int index) {
        return loop ? dataCount() * (LOOP_ROUNDS / 2) + index : index + half();
    }

    /** Item index shown by the row at position, or -1 for a blank row. */
    private int indexAt(int position) {
        int count = dataCount();
        if (count == 0) {
            return -1;
        }
        if (loop) {
            return position % count;
        }
        int index = position - half();
        return index >= 0 && index < count ? index : -1;
    }

    private void scrollToIndex(int index) {
        if (dataCount() > 0) {
            setSelectionFromTop(positionOf(index) - half(), 0);
        }
    }

    /** List position of the row across the middle of the wheel, or -1 before layout. */
    private int centerPosition() {
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTop() <= middle && child.getBottom() > middle) {
                return getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    private void updateSelection() {
        int center = centerPosition();
        if (center < 0) {
            return;
        }
        int index = indexAt(center);
        if (index >= 0) {
            selection = index;
        }
        styleRows(center);
    }

    private void styleRows(int center) {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = first + i == center;
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(selected ? style.selectedTextColor : style.textColor);
            }
            float scale = selected ? style.selectedTextScale : 1f;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private class SnapScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0) {
                return;
            }
            int top = getChildAt(0).getTop();
            if (Math.abs(top) <= 1) {
                return;
            }
            // the row more than half out of sight goes, the other one comes back fully
            int distance = -top > itemHeight / 2 ? itemHeight + top : top;
            smoothScrollBy(distance, SNAP_DURATION_MS);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            updateSelection();
        }
    }

    /**
     * The rows of the list: the data rows from the wheel adapter, with blank rows around them.
     */
    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int count = dataCount();
            if (count == 0) {
                return 0;
            }
            return loop ? count * LOOP_ROUNDS : count + 2 * half();
        }

        @Override
        public Object getItem(int position) {
            int index = indexAt(position);
            return index < 0 ? null : wheelAdapter.getItem(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return indexAt(position) < 0 ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return indexAt(position) >= 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = indexAt(position);
            View row;
            if (index < 0) {
                row = convertView != null ? convertView : new View(parent.getContext());
            } else {
                row = wheelAdapter.getItemView(index, convertView, parent);
            }
            ViewGroup.LayoutParams params = row.getLayoutParams();
            if (params == null) {
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            } else {
                params.height = itemHeight;
            }
            return row;
        }
    }
}
