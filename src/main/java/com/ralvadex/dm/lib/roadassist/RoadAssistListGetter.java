/*
 * Shared, stateless Func1 that unwraps the DmList of road assists into its inner list. In refresh
 * it runs before the error fallback and the save step.
 */
package com.ralvadex.dm.lib.roadassist;

import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.domain.RoadAssist;

final class RoadAssistListGetter implements rx.functions.Func1 {
    private static final RoadAssistListGetter INSTANCE = new RoadAssistListGetter();

    private RoadAssistListGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object x) {
        DmList<RoadAssist> _x = (DmList<RoadAssist>) x;
        return _x.getList();
    }
}
