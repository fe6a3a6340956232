package com.eb2.elogging.read.listener;

import com.eb2.elogging.model.Event;

/**
 * Factory which creates per event listener.
 * @param <O> - output 
 */
public interface EventListenerFactory<O> {
  /**
   * Called once for each new key, with the event that caused the listener to be created.
   */
  public EventListener<O> createListener(Event event);

}
