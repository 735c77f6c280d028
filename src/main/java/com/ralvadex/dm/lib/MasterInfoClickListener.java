/*
 * Click listener that forwards each click, with its view, to the owning MasterInfoActivity's
 * onProfileClick; instances are made only through create.
 */
package com.ralvadex.dm.lib;

import android.view.View;

final class MasterInfoClickListener implements View.OnClickListener {
    private final MasterInfoActivity activity;

    private MasterInfoClickListener(final MasterInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final MasterInfoActivity activity) {
        return new MasterInfoClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        this.activity.onProfileClick(view);
    }
}
