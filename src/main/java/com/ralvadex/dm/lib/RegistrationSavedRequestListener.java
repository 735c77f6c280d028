/*
 * Shows a saved request once it has loaded. The status text is chosen by service type, the state
 * and request id are stored on the activity, and the form is bound in locked, read-only mode.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;

import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.DisplayUtils;

class RegistrationSavedRequestListener extends DmRequestListener<SessionData>
{
  final ServiceRegistrationActivity activity;
  final int serviceType;

  RegistrationSavedRequestListener(ServiceRegistrationActivity activity, Activity context, int serviceType)
  {
    super(context);
    this.activity = activity;
    this.serviceType = serviceType;
  }

  @Override
  public void onResult(SessionData data)
  {
    // TO and SO each use their own formatter; every other type falls through to the third.
    String str = this.serviceType == ModuleType.TO.getId() ? DisplayUtils.requestStateText(getActivity(), data.vehiclesState)
        : this.serviceType == ModuleType.SO.getId() ? DisplayUtils.requestStateTextSend(getActivity(), data.vehiclesState)
        : DisplayUtils.requestStateTextSendAlt(getActivity(), data.vehiclesState);
    this.activity.requestState = data.vehiclesState;
    // The loader puts the request id in data.message, so serviceId receives that id.
    this.activity.serviceId = data.message;
    // An existing request is shown read-only
    this.activity.locked = true;
    this.activity.bindViews(false);
    this.activity.statusText.setText(getActivity().getResources().getString(R.string.ActivityServiceRegistration_TextStatus, str));
  }
}
