/*
 * Click listener that forwards each click, with its view, to the wrapped PreferredBrandDialog's
 * onCancelClicked; the private constructor leaves the static create method as the only way to
 * build one.
 */
package com.ralvadex.dm.lib.dialog;

import android.view.View;

final class AccessClickDelegate implements View.OnClickListener {
    private final PreferredBrandDialog target;

    private AccessClickDelegate(PreferredBrandDialog target) {
        this.target = target;
    }

    public static View.OnClickListener create(PreferredBrandDialog target) {
        return new AccessClickDelegate(target);
    }

    @Override
    public void onClick(View view) {
        this.target.onCancelClicked(view);
    }
}
