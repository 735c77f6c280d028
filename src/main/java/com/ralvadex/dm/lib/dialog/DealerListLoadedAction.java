/*
 * RxJava Action1 that casts the emitted value to List and passes it, with the Runnable stored at
 * creation, to ServiceDateDialog.showSlotsThen. A value that is not a List throws
 * ClassCastException.
 */
package com.ralvadex.dm.lib.dialog;

import java.util.List;

import rx.functions.Action1;

final class DealerListLoadedAction implements Action1 {
    private final ServiceDateDialog dialog;
    private final Runnable callback;

    private DealerListLoadedAction(ServiceDateDialog dialog, Runnable callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public static Action1 create(ServiceDateDialog dialog, Runnable callback) {
        return new DealerListLoadedAction(dialog, callback);
    }

    @Override
    public void call(Object list) {
        dialog.showSlotsThen(this.callback, (List) list);
    }
}
