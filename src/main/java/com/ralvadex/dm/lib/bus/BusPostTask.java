/*
 * Wraps a bus and an event as a Runnable that EventBus.post queues on the main-thread Handler;
 * run() passes the event to dispatch().
 */
package com.ralvadex.dm.lib.bus;

final class BusPostTask
  implements Runnable
{
  private final EventBus bus;
  private final Object event;
  
  private BusPostTask(EventBus bus, Object event)
  {
    this.bus = bus;
    this.event = event;
  }
  
  public static Runnable create(EventBus bus, Object event)
  {
    return new BusPostTask(bus, event);
  }
  
  @Override
  public void run()
  {
    bus.dispatch(event);
  }
}
