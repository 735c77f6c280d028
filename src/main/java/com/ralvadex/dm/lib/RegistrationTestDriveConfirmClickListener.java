/*
 * Confirmation click handler for a submitted test drive request; it closes the activity held by
 * the submit listener that showed the dialog.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationTestDriveConfirmClickListener
  implements View.OnClickListener
{
  final RegistrationSubmitListener listener;
  
  RegistrationTestDriveConfirmClickListener(RegistrationSubmitListener submitListener)
  {
    listener = submitListener;
  }
  
  @Override
  public void onClick(View view)
  {
    listener.getActivity().finish();
  }
}
