/*
 * The only state is the ServiceAutoParts given at creation. The private constructor leaves the
 * static create method as the only way to build one, typed as View.OnClickListener.
 */
package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Forwards a minus click, with its view, to ServiceAutoParts.onPhotosResetClick.
 */
final class AutoPartsMinusClickListener implements View.OnClickListener {
  
  private final ServiceAutoParts parts;
  
  private AutoPartsMinusClickListener (ServiceAutoParts parts) {
    this.parts = parts;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts) {
    return new AutoPartsMinusClickListener (parts);
  }
  
  @Override
  public void onClick (View view) {
    parts.onPhotosResetClick (view);
  }
}
