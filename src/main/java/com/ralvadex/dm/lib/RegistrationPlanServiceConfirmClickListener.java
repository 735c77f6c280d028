/*
 * Closes the activity held by the submit listener when the confirmation view is clicked.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationPlanServiceConfirmClickListener
  implements View.OnClickListener
{
  final RegistrationSubmitListener task;

  RegistrationPlanServiceConfirmClickListener(RegistrationSubmitListener task)
  {
    this.task = task;
  }

  @Override
  public void onClick(View view)
  {
    this.task.getActivity().finish();
  }
}
