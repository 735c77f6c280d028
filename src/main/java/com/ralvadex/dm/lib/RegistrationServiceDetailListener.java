/*
 * Stores a loaded service detail in the local data store and refreshes the summary. It then posts
 * a task that scrolls to toRow; posting queues the task to run later on the UI thread, after
 * refreshSummary has returned.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.domain.ServiceDetail;
import com.ralvadex.dm.lib.network.DmRequestListener;

class RegistrationServiceDetailListener extends DmRequestListener<ServiceDetail>
{
  final ServiceRegistrationActivity activity;

  RegistrationServiceDetailListener(ServiceRegistrationActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onResult(ServiceDetail serviceDetail)
  {
    this.activity.app.getLocalDataStore().setServiceDetail(serviceDetail);
    this.activity.refreshSummary();
    this.activity.scrollView.post(new RegistrationServiceScrollTask(this));
  }
}
