/*
 * Shows the repair type options when the repair row is tapped, but only while the activity's
 * locked flag is false.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationRepairRowClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;

  RegistrationRepairRowClickListener(ServiceRegistrationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (!this.activity.locked)
      this.activity.showTypeOptions();
  }
}
