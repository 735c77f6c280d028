/*
 * Binds one local photo file and its index to a view. Tapping the view calls
 * ServiceAutoParts.openLocalPhoto with that file, that index and the tapped view.
 */
package com.ralvadex.dm.lib;

import android.view.View;

import java.io.File;

final class AutoPartsFileClickListener implements View.OnClickListener {
  
  /**
   * These values are fixed when the listener is created, so each photo view needs its own
   * instance.
   */
  private final File file;
  private final int index;
  private final ServiceAutoParts parts;
  
  private AutoPartsFileClickListener (ServiceAutoParts parts, File file, int index) {
    this.parts = parts;
    this.file = file;
    this.index = index;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts, File file, int index) {
    return new AutoPartsFileClickListener (parts, file, index);
  }
  
  @Override
  public void onClick (View view) {
    parts.openLocalPhoto (file, index, view);
  }
}
