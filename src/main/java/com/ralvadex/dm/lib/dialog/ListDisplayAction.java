/*
 * Rx action bound to a position: each call casts the emitted value to a List and hands it to the
 * date dialog's cacheMonth with that position; a non-List value fails with ClassCastException.
 */
package com.ralvadex.dm.lib.dialog;

import java.util.List;

import rx.functions.Action1;

final class ListDisplayAction implements Action1 {
    private final ServiceDateDialog host;
    private final int position;

    private ListDisplayAction(ServiceDateDialog serviceDateDialog, int position) {
        this.host = serviceDateDialog;
        this.position = position;
    }

    public static Action1 create(ServiceDateDialog serviceDateDialog, int position) {
        return new ListDisplayAction(serviceDateDialog, position);
    }

    @Override
    public void call(Object obj) {
        this.host.cacheMonth(this.position, (List) obj);
    }
}
