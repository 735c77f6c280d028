package com.ralvadex.dm.lib.autoparts;

import com.ralvadex.dm.lib.presenter.BaseEvent;

/**
 * {@link com.ralvadex.dm.lib.autoparts.AutoPartsRequestManager} fires this event when request is submitted or deleted.
 */
public class RequestDeleteResultEvent extends BaseEvent {
  /**
   * True when a delete succeeded; sendRequest fires it with false after a successful submit.
   */
  private boolean deleted;

  public RequestDeleteResultEvent(boolean deleted) {
    this.deleted = deleted;
  }

  public boolean isDeleted() {
    return deleted;
  }
}
