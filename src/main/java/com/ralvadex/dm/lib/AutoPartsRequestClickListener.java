/*
 * Passes each click, with its view, to ServiceAutoParts.onRequestClick. The constructor is
 * private, so instances come only from create.
 */
package com.ralvadex.dm.lib;

import android.view.View;

final class AutoPartsRequestClickListener implements View.OnClickListener {
  
  private final ServiceAutoParts parts;
  
  private AutoPartsRequestClickListener (ServiceAutoParts parts) {
    this.parts = parts;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts) {
    return new AutoPartsRequestClickListener (parts);
  }
  
  @Override
  public void onClick (View view) {
    parts.onRequestClick (view);
  }
}
