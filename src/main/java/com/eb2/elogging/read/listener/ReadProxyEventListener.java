package com.eb2.elogging.read.listener;

import com.eb2.elogging.model.Event;

/**
 * Abstract base that forwards each read to the wrapped listener and leaves close to subclasses;
 * the delegate field is private, so subclasses must build close's result themselves.
 */
public abstract class ReadProxyEventListener<T> implements EventListener<T> {

  private EventListener<T> listener;

  public ReadProxyEventListener(EventListener<T> listener) {
    this.listener = listener;
  }

  /* (non-Javadoc)
   * @see com.eb2.elogging.read.listener.EventListener#read(com.eb2.elogging.model.Event)
   */

  @Override
  public void read(Event event) {
    listener.read(event);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.eb2.elogging.read.listener.EventListener#close()
   */

  @Override
  public abstract T close();
}
