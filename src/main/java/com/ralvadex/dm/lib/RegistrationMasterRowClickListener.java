/*
 * Checks locked each time the row is clicked, not when the listener is built, so the row follows
 * the form as it becomes read-only or editable again.
 */
package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Opens the master selector unless the form is read-only.
 */
class RegistrationMasterRowClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationMasterRowClickListener(ServiceRegistrationActivity registrationActivity)
  {
    activity = registrationActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!activity.locked) {
      activity.chooseMaster();
    }
  }
}
