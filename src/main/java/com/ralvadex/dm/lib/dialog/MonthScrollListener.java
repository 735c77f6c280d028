/*
 * Keeps the calendar's focused day in step with the time-slot list as it scrolls. Scroll direction
 * comes from successive first visible positions. The dialog's currentPosition then moves one
 * header at a time through itemPositions, focusing the day of the header just passed. Scroll
 * events only move the focus while the list is showing, and a scroll state change with the
 * calendar open folds the calendar away first.
 */
package com.ralvadex.dm.lib.dialog;

import android.widget.AbsListView;

class MonthScrollListener implements AbsListView.OnScrollListener {
    final ServiceDateDialog dialog;
    private int lastFirstVisible;
    private boolean scrollingUp;

    MonthScrollListener(ServiceDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // listVisible is false while the calendar is open, so starting to scroll the list closes
        // it.
        if (!dialog.listVisible) {
            dialog.hideCalendar();
        }
        // Direction comes from comparing first visible positions between scroll callbacks; an
        // unchanged position keeps the previous direction.
        boolean scrolling = view.getId() == dialog.dateList.getId();
        if (scrolling) {
            int currentFirstVisible = dialog.dateList.getFirstVisiblePosition();
            if (currentFirstVisible > lastFirstVisible) {
                this.scrollingUp = false;
            } else if (currentFirstVisible < lastFirstVisible) {
                this.scrollingUp = true;
            }
            lastFirstVisible = currentFirstVisible;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getId() == dialog.dateList.getId()) {
            if (firstVisibleItem > lastFirstVisible) {
                this.scrollingUp = false;
            } else if (firstVisibleItem < lastFirstVisible) {
                this.scrollingUp = true;
            }
            lastFirstVisible = firstVisibleItem;
        }
        if (dialog.listVisible) {
            // A needsSync left by DateSelectRunnable is settled on the first scroll: the index
            // restarts at 0 and selectedCalendar returns to selectedDate.
            if (dialog.needsSync) {
                dialog.needsSync = false;
                dialog.currentPosition = 0;
                dialog.selectedCalendar.setTime(dialog.selectedDate);
                dialog.updateHeader();
            }

            boolean needsRefresh = false;
            if (!this.scrollingUp) {
                // With itemPositions [-1, 0, 9, MAX] and currentPosition 1, reaching
                // firstVisibleItem 9 moves to 2 and focuses item 9's StartDate; scrolling back
                // below 9 returns to 1. Only one header is crossed per callback.
                if (firstVisibleItem >= dialog.itemPositions.get(dialog.currentPosition + 1)) {
                    dialog.currentPosition = dialog.currentPosition + 1;
                    dialog.setSelectedMonth(dialog.items.get(dialog.itemPositions.get(dialog.currentPosition)).timeSlot.StartDate);
                    needsRefresh = true;
                }
            } else if (firstVisibleItem < dialog.itemPositions.get(dialog.currentPosition)) {
                dialog.currentPosition = dialog.currentPosition - 1;
                dialog.setSelectedMonth(dialog.items.get(dialog.itemPositions.get(dialog.currentPosition)).timeSlot.StartDate);
                needsRefresh = true;
            }
            if (needsRefresh) {
                dialog.refreshSelection();
            }
        }
    }
}
