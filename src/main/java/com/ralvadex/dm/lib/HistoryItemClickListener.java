/*
 * Relays item clicks from an AdapterView to ServiceHistoryActivity.onItemClick, passing on the
 * parent, the clicked view, the position and the row id unchanged. The constructor is private, so
 * instances come only from create.
 */
package com.ralvadex.dm.lib;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
  
  private final ServiceHistoryActivity activity;
  
  
  private HistoryItemClickListener (ServiceHistoryActivity activity) {
    this.activity = activity;
  }
  
  public static AdapterView.OnItemClickListener create (ServiceHistoryActivity activity) {
    return new HistoryItemClickListener (activity);
  }
  
  @Override
  public void onItemClick (AdapterView parent, View view, int position, long id) {
    activity.onItemClick (parent, view, position, id);
  }
}
