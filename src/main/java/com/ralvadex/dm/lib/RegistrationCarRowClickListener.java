/*
 * Opens car choice when the car row is tapped, but only while the activity's locked flag is false,
 * so a read-only request ignores taps.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationCarRowClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;

  RegistrationCarRowClickListener(ServiceRegistrationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (!this.activity.locked)
      this.activity.chooseCar();
  }
}
