/*
 * Back-press callback for the parts screen: when the car form's submit fires, the activity
 * finishes, and reset does nothing.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.profile.CarFormActions;

class AutoPartsBackPressActions implements CarFormActions {
    final ServiceAutoParts activity;

    AutoPartsBackPressActions(ServiceAutoParts autoParts) {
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
