/*
 * The only state is the ServiceAutoParts given at creation. The private constructor makes the
 * static create method the only way to build one, and the clicked view goes through unchanged.
 */
package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Forwards a repair-button click, with its view, to ServiceAutoParts.onTakePhotoClick.
 */
final class AutoPartsRepairClickListener implements View.OnClickListener {
  
  private final ServiceAutoParts parts;
  
  private AutoPartsRepairClickListener (ServiceAutoParts parts) {
    this.parts = parts;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts) {
    return new AutoPartsRepairClickListener (parts);
  }
  
  @Override
  public void onClick (View view) {
    parts.onTakePhotoClick (view);
  }
}
