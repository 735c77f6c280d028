/*
 * Turns every click into a call to ServiceAutoParts.onVehicleButtonClick with the clicked view.
 * The constructor is private, so create is the only factory.
 */
package com.ralvadex.dm.lib;

import android.view.View;

final class AutoPartsVehicleClickListener implements View.OnClickListener {
  
  private final ServiceAutoParts parts;
  
  private AutoPartsVehicleClickListener (ServiceAutoParts parts) {
    this.parts = parts;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts) {
    return new AutoPartsVehicleClickListener (parts);
  }
  
  @Override
  public void onClick (View view) {
    parts.onVehicleButtonClick (view);
  }
}
