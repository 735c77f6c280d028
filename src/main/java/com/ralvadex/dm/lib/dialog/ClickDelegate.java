/*
 * Click listener that forwards each click to the wrapped PreferredBrandDialog's
 * onRemindLaterClicked; instances come only from the static create method.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;

final class ClickDelegate implements View.OnClickListener {
    private final PreferredBrandDialog target;

    private ClickDelegate(PreferredBrandDialog target) {
        this.target = target;
    }

    public static View.OnClickListener create(PreferredBrandDialog target) {
        return new ClickDelegate(target);
    }

    @Override
    public void onClick(View view) {
        this.target.onRemindLaterClicked(view);
    }
}
