package com.ralvadex.dm.lib.profile;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the adapter, view, position and id unchanged to owner.onTransmissionSelected; it keeps no
 * state besides the owner.
 */
final class DealerSelectListener   implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected {
    private final CarProfilePresenter owner;

    private DealerSelectListener(CarProfilePresenter owner) {
        this.owner = owner;
    }

    public static android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected create(CarProfilePresenter owner) {
        return new DealerSelectListener(owner);
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        owner.onTransmissionSelected(parent, view, position, id);
    }
}
