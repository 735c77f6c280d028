package com.ralvadex.dm.lib;

import android.view.View;

class ServiceRegistrationActivity$29$1
  implements View.OnClickListener
{
  final ServiceRegistrationActivity$29 task;

  ServiceRegistrationActivity$29$1(ServiceRegistrationActivity$29 task)
  {
    this.task = task;
  }

  @Override
  public void onClick(View view)
  {
    // A click finishes the activity returned by the task's getActivity.
    this.task.getActivity().finish();
  }
}
