/*
 * Passes the repair type chosen in a selection dialog, a pair of an Integer and a String, to the
 * activity's selectType; cancelling the dialog does nothing.
 */
package com.ralvadex.dm.lib;

import android.util.Pair;

import com.ralvadex.dm.lib.dialog.SelectListener;

class RegistrationRepairTypeListener
  implements SelectListener<Pair<Integer, String>>
{
  final ServiceRegistrationActivity activity;

  RegistrationRepairTypeListener(ServiceRegistrationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onItemSelected(Pair<Integer, String> repairType)
  {
    this.activity.selectType(repairType);
  }
}
