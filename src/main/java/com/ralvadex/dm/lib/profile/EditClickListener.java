package com.ralvadex.dm.lib.profile;

import android.view.View;

/**
 * Forwards clicks with the clicked view to owner.toggleAdditionalInfo; instances come only from create.
 */
final class EditClickListener implements View.OnClickListener {
    private final CarProfilePresenter owner;

    private EditClickListener(CarProfilePresenter owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(CarProfilePresenter owner) {
        return new EditClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.toggleAdditionalInfo(view);
    }
}
