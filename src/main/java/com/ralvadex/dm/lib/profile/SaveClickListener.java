package com.ralvadex.dm.lib.profile;

import android.view.View;

/**
 * Forwards clicks with the clicked view to owner.onAddClicked; instances come only from create.
 */
final class SaveClickListener implements View.OnClickListener {
    private final CarProfilePresenter owner;

    private SaveClickListener(CarProfilePresenter owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(CarProfilePresenter owner) {
        return new SaveClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onAddClicked(view);
    }
}
