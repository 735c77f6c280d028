package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationTestCarRowClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;

  RegistrationTestCarRowClickListener(ServiceRegistrationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Test car selection opens only while the form is editable, not read-only.
    if (!this.activity.locked)
      this.activity.chooseTestCar();
  }
}
