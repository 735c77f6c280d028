/*
 * Click listener for one pager page; it opens the adapter's photo viewer at the position fixed
 * when the listener was made.
 */
package com.ralvadex.dm.lib.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    ImageClickListener(ImagePagerAdapter imagePagerAdapter, int position2) {
        adapter = imagePagerAdapter;
        position = position2;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhotoViewer(adapter.images, position);
    }
}
