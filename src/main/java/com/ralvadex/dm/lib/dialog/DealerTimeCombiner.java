/*
 * Stateless RxJava Func4, shared as one instance. It casts three lists and a DealerTimePeriod and
 * returns what ServiceDateDialog.pickSlotList gives. Arguments of any other type throw
 * ClassCastException.
 */
package com.ralvadex.dm.lib.dialog;

import com.ralvadex.dm.lib.domain.DealerTimePeriod;

import java.util.List;

import rx.functions.Func4;

final class DealerTimeCombiner implements Func4 {
    private static final DealerTimeCombiner INSTANCE = new DealerTimeCombiner();

    private DealerTimeCombiner() {
    }

    public static Func4 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object firstList, Object secondList, Object thirdList, Object period) {
        return ServiceDateDialog.pickSlotList((List) firstList, (List) secondList, (List) thirdList, (DealerTimePeriod) period);
    }
}
