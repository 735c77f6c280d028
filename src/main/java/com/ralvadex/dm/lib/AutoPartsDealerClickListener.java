/*
 * Turns a View click into a call to ServiceAutoParts.onDealerButtonClick with the clicked view.
 * The constructor is private, so instances come only from create.
 */
package com.ralvadex.dm.lib;

import android.view.View;

final class AutoPartsDealerClickListener implements View.OnClickListener {
  
  private final ServiceAutoParts parts;
  
  private AutoPartsDealerClickListener (ServiceAutoParts parts) {
    this.parts = parts;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts) {
    return new AutoPartsDealerClickListener (parts);
  }
  
  @Override
  public void onClick (View view) {
    parts.onDealerButtonClick (view);
  }
}
