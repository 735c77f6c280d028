/*
 * Closes the activity held by the submit listener when the confirmation view is clicked, ending
 * the flow.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationServiceConfirmClickListener
  implements View.OnClickListener
{
  final RegistrationSubmitListener task;

  RegistrationServiceConfirmClickListener(RegistrationSubmitListener task)
  {
    this.task = task;
  }

  @Override
  public void onClick(View view)
  {
    this.task.getActivity().finish();
  }
}
