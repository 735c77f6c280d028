package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Sends a banner close tap to the owning activity's closeRemotoBanner, ignoring the view.
 */
class BannerCloseClickListener implements View.OnClickListener {
  
  final BaseActivity owner;
  
  
  BannerCloseClickListener (BaseActivity owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick (View v) {
    owner.closeRemotoBanner ();
  }
}
