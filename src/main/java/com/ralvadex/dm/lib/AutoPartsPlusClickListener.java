/*
 * The only state is the ServiceAutoParts given at creation. The constructor is private, so the
 * static create factory is the only source of instances, returned as View.OnClickListener.
 */
package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Forwards a plus click, with its view, to ServiceAutoParts.onAddPhotoClick.
 */
final class AutoPartsPlusClickListener implements View.OnClickListener {
  
  private final ServiceAutoParts parts;
  
  private AutoPartsPlusClickListener (ServiceAutoParts parts) {
    this.parts = parts;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts) {
    return new AutoPartsPlusClickListener (parts);
  }
  
  @Override
  public void onClick (View view) {
    parts.onAddPhotoClick (view);
  }
}
