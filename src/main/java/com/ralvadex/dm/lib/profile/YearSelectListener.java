package com.ralvadex.dm.lib.profile;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the adapter, view, position and id unchanged to owner.onYearSelected; it keeps no state
 * besides the owner.
 */
final class YearSelectListener  implements android.a.a.b_2 {
    private final CarProfilePresenter owner;

    private YearSelectListener(CarProfilePresenter owner) {
        this.owner = owner;
    }

    public static android.a.a.b_2 create(CarProfilePresenter owner) {
        return new YearSelectListener(owner);
    }

    @Override
    public void a(AdapterView parent, View view, int position, long id) {
        owner.onYearSelected(parent, view, position, id);
    }

}
