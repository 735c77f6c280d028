package com.ralvadex.dm.lib;

import android.app.Activity;

import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.DisplayUtils;

class ServiceRegistrationActivity$27 extends DmRequestListener<SessionData>
{
  final ServiceRegistrationActivity activity;
  final int serviceType;

  ServiceRegistrationActivity$27(ServiceRegistrationActivity activity, Activity context, int serviceType)
  {
    super(context);
    this.activity = activity;
    this.serviceType = serviceType;
  }

  @Override
  public void onResult(SessionData data)
  {
    // The source of the status text depends on the type: TO, SO, or anything else as a test drive.
    String str = this.serviceType == ModuleType.TO.getId() ? DisplayUtils.requestStateText(getActivity(), data.vehiclesState)
        : this.serviceType == ModuleType.SO.getId() ? DisplayUtils.serviceRequestStateText(getActivity(), data.vehiclesState)
        : DisplayUtils.testDriveRequestStateText(getActivity(), data.vehiclesState);
    // vehiclesState holds the request status and message holds the request id, as filled by the
    // loader.
    this.activity.requestStatus = data.vehiclesState;
    this.activity.requestId = data.message;
    // An existing request is shown read-only
    this.activity.readOnly = true;
    this.activity.setInputEnabled(false);
    this.activity.statusView.setText(getActivity().getResources().getString(R.string.ActivityServiceRegistration_TextStatus, str));
  }
}
