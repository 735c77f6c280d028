/*
 * Passes each click, with its view, to ServiceAutoParts.onInfoClick. The constructor is private,
 * so create is the only factory.
 */
package com.ralvadex.dm.lib;

import android.view.View;

final class AutoPartsInfoClickListener implements View.OnClickListener {
  
  private final ServiceAutoParts parts;
  
  private AutoPartsInfoClickListener (ServiceAutoParts parts) {
    this.parts = parts;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts) {
    return new AutoPartsInfoClickListener (parts);
  }
  
  @Override
  public void onClick (View view) {
    parts.onInfoClick (view);
  }
}
