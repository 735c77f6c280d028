/*
 * A single-choice dialog that lists repair types as (Integer, String) pairs, showing only the
 * string as each row's title under a title taken from a string resource. The nested RepairListener
 * adapts SelectListener so that callers implement only onRepairTypeSelected.
 */
package com.ralvadex.dm.lib;

import android.content.Context;
import android.util.Pair;

import com.ralvadex.dm.lib.adapter.AttrListAdapter;
import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.dialog.SelectListener;

import java.util.List;

class RepairPickerDialog extends SelectListDialog<Pair<Integer, String>> {
  
  public RepairPickerDialog (Context context, List<Pair<Integer, String>> items) {
    // The helpers are static because arguments to super cannot call instance methods. The final
    // false is passed through to SelectListDialog as given.
    super (context, createItemAdapter(context, items), getRepairTitle(context), false);
  }
  
  private static AttrListAdapter<Pair<Integer, String>> createItemAdapter (Context context,
                                                                           List<Pair<Integer, String>> items) {
    return new AttrListAdapter<Pair<Integer, String>> (context, items) {
      @Override
      public String getTitle (int position) {
        // Only the pair's second value is displayed. The Integer in first is carried along with
        // the selected item to the listener.
        return getItem (position).second;
      }
    };
  }
  
  private static String getRepairTitle (Context context) {
    return context.getString (R.string.ActivityServiceRegistration_TextRepair);
  }

  /**
   * Gets the chosen repair type; Cancel does nothing.
   */
  public static abstract class RepairListener implements SelectListener<Pair<Integer, String>> {
    public abstract void onRepairTypeSelected (Pair<Integer, String> type);

    @Override
    public void onItemSelected (Pair<Integer, String> item) {
      onRepairTypeSelected (item);
    }

    @Override
    public void onCancel () {
    }
  }

}
