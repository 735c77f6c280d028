package com.ralvadex.dm.lib.profile;

import android.view.View;

/**
 * Forwards clicks with the clicked view to owner.hideDatePickerStartup; it holds no state besides the
 * owner.
 */
final class DeleteClickListener implements View.OnClickListener {
        private final CarProfilePresenter owner;

        private DeleteClickListener(CarProfilePresenter owner) {
            this.owner = owner;
        }

        public static View.OnClickListener create(CarProfilePresenter owner) {
            return new DeleteClickListener(owner);
        }

        @Override
        public void onClick(View view) {
            owner.hideDatePickerStartup(view);
        }
    }
