package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.profile.CarFormActions;

/**
 * Back-press callback that finishes the activity once the form has been saved. reset does nothing.
 */
class ServiceAutoParts$1 implements CarFormActions {
    final ServiceAutoParts activity;

    ServiceAutoParts$1(ServiceAutoParts autoParts) {
        super();
        this.activity = autoParts;
    }

    @Override
    public void submit() {
        this.activity.finish();
    }

    @Override
    public void reset() {
    }
}
