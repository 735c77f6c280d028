package com.ralvadex.dm.lib.profile;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the adapter, view, position and id unchanged to owner.onModelSelected; it keeps no
 * state besides the owner.
 */
final class ModelSelectListener  implements android.a.a.b_2 {
    private final CarProfilePresenter owner;

    private ModelSelectListener(CarProfilePresenter owner) {
        this.owner = owner;
    }

    public static android.a.a.b_2 create(CarProfilePresenter owner) {
        return new ModelSelectListener(owner);
    }

    @Override
    public void a(AdapterView parent, View view, int position, long id) {
        owner.onModelSelected(parent, view, position, id);
    }

}
