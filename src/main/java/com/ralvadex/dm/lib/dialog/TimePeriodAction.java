/*
 * Rx action that casts each emitted value to DealerTimePeriod and passes it to the date dialog's
 * applyTimePeriod; any other type fails with ClassCastException.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.DealerTimePeriod;

import rx.functions.Action1;

final class TimePeriodAction implements Action1 {
    private final ServiceDateDialog host;

    private TimePeriodAction(ServiceDateDialog serviceDateDialog) {
        this.host = serviceDateDialog;
    }

    public static Action1 create(ServiceDateDialog serviceDateDialog) {
        return new TimePeriodAction(serviceDateDialog);
    }

    @Override
    public void call(Object obj) {
        this.host.applyTimePeriod((DealerTimePeriod) obj);
    }
}
