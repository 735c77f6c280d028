/*
 * Handles a successful delete of an insurance request. It removes the calendar events linked to
 * the service id it was built with, then finishes the insurance screen. That id is fixed at
 * construction.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.AppUtils;

import retrofit.client.Response;

class InsuranceDeleteListener extends DmRequestListener {
   final CarInsuranceActivity owner;
   final String serviceId;

   InsuranceDeleteListener(CarInsuranceActivity activity, String serviceId) {
      this.owner = activity;
      this.serviceId = serviceId;
   }

   @Override
   public void onResult(Object result) {
      this.onInsuranceDeleted((Response)result);
   }

   public void onInsuranceDeleted(Response result) {
      AppUtils.removeCalendarEvents(this.activity, this.serviceId);
      this.owner.finish();
   }
}
