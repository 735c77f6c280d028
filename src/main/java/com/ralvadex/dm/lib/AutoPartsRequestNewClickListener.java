/*
 * The only state is the ServiceAutoParts given at creation. The private constructor leaves the
 * static create factory as the only way to get an instance, and each tapped view is passed on
 * unchanged.
 */
package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Forwards a new-request click, with its view, to ServiceAutoParts.onDeleteRequestClick.
 */
final class AutoPartsRequestNewClickListener implements View.OnClickListener {
  
  private final ServiceAutoParts parts;
  
  private AutoPartsRequestNewClickListener (ServiceAutoParts parts) {
    this.parts = parts;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts) {
    return new AutoPartsRequestNewClickListener (parts);
  }
  
  @Override
  public void onClick (View view) {
    parts.onDeleteRequestClick (view);
  }
}
