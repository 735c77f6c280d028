/*
 * A click listener that forwards every click to DealerTabFragment.finishActivity, so the success
 * dialogs can close the hosting activity.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

    private final DealerTabFragment inputFragment;

    private FinishActivityClickListener(DealerTabFragment fragment) {
        inputFragment = fragment;
    }

    public static View.OnClickListener create(DealerTabFragment inputFragment) {
        return new FinishActivityClickListener(inputFragment);
    }

    @Override
    public void onClick(View view) {
        inputFragment.finishActivity(view);
    }

}
