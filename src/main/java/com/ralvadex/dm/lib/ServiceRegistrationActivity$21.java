package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.ui.MessageSender;

/**
 * Routes messages from a MessageSender to the activity's handleMessage.
 */
class ServiceRegistrationActivity$21
  implements MessageSender
{
  final ServiceRegistrationActivity activity;

  ServiceRegistrationActivity$21(ServiceRegistrationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void sendMessage(String message)
  {
    this.activity.sendMessage(message);
  }
}
