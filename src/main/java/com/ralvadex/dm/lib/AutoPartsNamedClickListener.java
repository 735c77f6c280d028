/*
 * Binds a remote photo name and its index to a view. A tap calls ServiceAutoParts.openRemotePhoto
 * with the name, the index and the tapped view. These values are fixed per instance, so each
 * remote photo view needs its own listener.
 */
package com.ralvadex.dm.lib;

import android.view.View;

final class AutoPartsNamedClickListener implements View.OnClickListener {
  
  private final String name;
  private final int index;
  private final ServiceAutoParts parts;
  
  private AutoPartsNamedClickListener (ServiceAutoParts parts, String name, int index) {
    this.parts = parts;
    this.name = name;
    this.index = index;
  }
  
  public static View.OnClickListener create (ServiceAutoParts parts, String name, int index) {
    return new AutoPartsNamedClickListener (parts, name, index);
  }
  
  @Override
  public void onClick (View view) {
    parts.openRemotePhoto (name, index, view);
  }
}
