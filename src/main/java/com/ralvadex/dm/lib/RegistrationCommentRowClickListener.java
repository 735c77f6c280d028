/*
 * Reads the activity's locked flag on every click, not once at construction, so the row keeps up
 * as the form switches between editable and read-only.
 */
package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Opens the comment input unless the form is read-only.
 */
class RegistrationCommentRowClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationCommentRowClickListener(ServiceRegistrationActivity registrationActivity)
  {
    activity = registrationActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!activity.locked) {
      activity.showCommentEditor();
    }
  }
}
