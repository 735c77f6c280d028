/*
 * RxJava Action1 that passes the emitted value, cast to List, to ServiceDateDialog.storeMonthDates
 * together with the position fixed at creation. A non-List value throws ClassCastException.
 */
package com.ralvadex.dm.lib.dialog;

import java.util.List;

import rx.functions.Action1;

final class PositionListLoadedAction implements Action1 {
    private final ServiceDateDialog dialog;
    private final int position;

    private PositionListLoadedAction(ServiceDateDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    public static Action1 create(ServiceDateDialog dialog, int position) {
        return new PositionListLoadedAction(dialog, position);
    }

    @Override
    public void call(Object list) {
        dialog.storeMonthDates(position, (List) list);
    }
}
