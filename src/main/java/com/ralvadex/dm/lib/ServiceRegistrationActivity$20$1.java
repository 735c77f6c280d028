package com.ralvadex.dm.lib;

class ServiceRegistrationActivity$20$1
  implements Runnable
{
  final ServiceRegistrationActivity$20 task;

  ServiceRegistrationActivity$20$1(ServiceRegistrationActivity$20 task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    // Scrolls so the top edge of the service section sits at the top of the view.
    this.task.activity.scrollView.scrollTo(0, (int)this.task.activity.toRow.getY());
  }
}
