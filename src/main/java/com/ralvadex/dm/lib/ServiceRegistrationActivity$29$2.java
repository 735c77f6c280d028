package com.ralvadex.dm.lib;

import android.view.View;

class ServiceRegistrationActivity$29$2
  implements View.OnClickListener
{
  final ServiceRegistrationActivity$29 task;

  ServiceRegistrationActivity$29$2(ServiceRegistrationActivity$29 task)
  {
    this.task = task;
  }

  @Override
  public void onClick(View view)
  {
    // Same effect as the other listener: it finishes the task's activity.
    this.task.getActivity().finish();
  }
}
