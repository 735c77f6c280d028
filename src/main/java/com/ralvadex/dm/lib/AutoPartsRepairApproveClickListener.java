/*
 * The only state is the single ServiceAutoParts given at creation. The private constructor leaves
 * create as the sole factory, and each click passes the tapped view on unchanged.
 */
package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Forwards a repair-approve click, with its view, to ServiceAutoParts.onCloseClick.
 */
final class AutoPartsRepairApproveClickListener implements View.OnClickListener {
  
  private final ServiceAutoParts parts;
  
  private AutoPartsRepairApproveClickListener (ServiceAutoParts parts) {
    this.parts = parts;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts) {
    return new AutoPartsRepairApproveClickListener (parts);
  }
  
  @Override
  public void onClick (View view) {
    parts.onCloseClick (view);
  }
}
