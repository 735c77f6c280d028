/*
 * Scrolls the activity's scroll view to toRow's current Y position, cast to int, keeping x at 0.
 */
package com.ralvadex.dm.lib;

class RegistrationServiceScrollTask
  implements Runnable
{
  final RegistrationServiceDetailListener task;

  RegistrationServiceScrollTask(RegistrationServiceDetailListener task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    this.task.activity.scrollView.scrollTo(0, (int)this.task.activity.toRow.getY());
  }
}
