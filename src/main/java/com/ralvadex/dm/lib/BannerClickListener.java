package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Sends a banner tap to the owning activity's onRemotoBannerClicked, ignoring the view.
 */
class BannerClickListener implements View.OnClickListener {
  
  final BaseActivity owner;
  
  
  BannerClickListener (BaseActivity owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick (View v) {
    owner.onRemotoBannerClicked ();
  }
}
