package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Closes the activity that owns the request listener when the test-drive confirmation dialog's
 * button is clicked.
 */
class ServiceRegistrationActivity$29$3
  implements View.OnClickListener
{
  final ServiceRegistrationActivity$29 listener;
  
  ServiceRegistrationActivity$29$3(ServiceRegistrationActivity$29 paramServiceRegistrationActivity$29)
  {
    listener = paramServiceRegistrationActivity$29;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The listener's activity is finished, not the dialog's owner.
    listener.getActivity().finish();
  }
}
