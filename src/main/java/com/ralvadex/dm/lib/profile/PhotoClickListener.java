package com.ralvadex.dm.lib.profile;

import android.view.View;

/**
 * Forwards clicks with the clicked view to owner.showDatePickerStartup; instances come only from create.
 */
final class PhotoClickListener  implements View.OnClickListener {
    private final CarProfilePresenter owner;

    private PhotoClickListener(CarProfilePresenter owner) {

        this.owner = owner;
    }

    public static View.OnClickListener create(CarProfilePresenter owner) {
        return new PhotoClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.showDatePickerStartup(view);
    }
}
