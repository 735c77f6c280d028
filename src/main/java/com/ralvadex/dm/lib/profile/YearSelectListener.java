/*
 * Forwards each spinner item selection to owner.onYearSelected, passing the adapter view, view,
 * position and id unchanged. The owner is fixed when the listener is built, and the private
 * constructor means instances come only from create.
 */
package com.ralvadex.dm.lib.profile;

import android.view.View;
import android.widget.AdapterView;

final class YearSelectListener  implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected {
    private final CarProfilePresenter owner;

    private YearSelectListener(CarProfilePresenter owner) {
        this.owner = owner;
    }

    public static android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected create(CarProfilePresenter owner) {
        return new YearSelectListener(owner);
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        owner.onYearSelected(parent, view, position, id);
    }

}
