/*
 * Each time the viewer's main image changes, a new PhotoViewAttacher is created on it to provide
 * pinch zoom; the attacher is not stored anywhere.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.ui.ImageChangeCallback;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewerImageChangeCallback extends ImageChangeCallback {
  final PhotoViewerActivity activity;
  PhotoViewerImageChangeCallback(PhotoViewerActivity activity, ImageViewWithOverlay imageView) {
    super(imageView);
    this.activity = activity;
  }

  @Override
  public void onMainImageChanged() {
    new PhotoViewAttacher(activity.imageView.getMainImageView());
  }
}
