package com.ralvadex.dm.lib;

import android.view.View;

class ServiceRegistrationActivity$2
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;

  ServiceRegistrationActivity$2(ServiceRegistrationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Car selection opens only while the form is editable, not read-only.
    if (!this.activity.locked)
      this.activity.chooseCar();
  }
}
