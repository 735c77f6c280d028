package com.ralvadex.dm.lib;

import android.view.View;

class ServiceRegistrationActivity$23
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;

  ServiceRegistrationActivity$23(ServiceRegistrationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The repair type picker opens only while the form is editable.
    if (!this.activity.locked)
      this.activity.showTypeOptions();
  }
}
