/*
 * The only state is the ServiceAutoParts given at creation. Because the constructor is private,
 * the static create factory is the only way to get an instance, typed as a plain
 * View.OnClickListener.
 */
package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Forwards a delete click, with its view, to ServiceAutoParts.onPhotosDeleteClick.
 */
final class AutoPartsDeleteClickListener implements View.OnClickListener {
  
  private final ServiceAutoParts parts;
  
  private AutoPartsDeleteClickListener (ServiceAutoParts parts) {
    this.parts = parts;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts) {
    return new AutoPartsDeleteClickListener (parts);
  }
  
  @Override
  public void onClick (View view) {
    parts.onPhotosDeleteClick (view);
  }
}
