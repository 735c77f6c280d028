package com.ralvadex.dm.lib.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.ThreadEnforcer;

public class EventBus
  extends com.squareup.otto.Bus
{
  private static EventBus instance;
  /**
   * Bound to the main looper at construction, so tasks posted from any thread run on the main
   * thread.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  
  private EventBus()
  {
    super(ThreadEnforcer.ANY);
  }
  
  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized EventBus getInstance()
  {
    if (instance == null) {
      instance = new EventBus();
    }
    return instance;
  }
  
  // Events are always delivered on the main thread
  @Override
  public void post(Object event)
  {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      super.post(event);
    } else {
      mainHandler.post(BusPostTask.create(this, event));
    }
  }
  
  /**
   * The presenters' way to post: delivered on the main thread like post (at once when called
   * there, as BusPostTask does).
   */
  public final void dispatch(Object event)
  {
    post(event);
  }
}
