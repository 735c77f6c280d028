/*
 * Shared Action1 run in refresh's doOnNext; it replaces the stored road assists with the emitted
 * list. The list has to be an ArrayList, or the cast fails.
 */
package com.ralvadex.dm.lib.roadassist;

import com.ralvadex.dm.lib.domain.RoadAssist;

import java.util.ArrayList;

final class SaveAssistsAction implements rx.functions.Action1 {
    private static final SaveAssistsAction INSTANCE = new SaveAssistsAction();

    private SaveAssistsAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object x) {
        ArrayList<RoadAssist> _x = (ArrayList<RoadAssist>) x;
        RoadAssistStore.saveAll(_x);
    }
}
