/*
 * Forwards each message to the registration activity's sendMessage, so code that knows only the
 * MessageSender interface can post through that screen.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.ui.MessageSender;

class RegistrationMessageSender
  implements MessageSender
{
  final ServiceRegistrationActivity activity;

  RegistrationMessageSender(ServiceRegistrationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void sendMessage(String message)
  {
    this.activity.sendMessage(message);
  }
}
