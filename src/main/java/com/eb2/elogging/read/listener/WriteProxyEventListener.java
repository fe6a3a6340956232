package com.eb2.elogging.read.listener;

import com.eb2.elogging.model.Event;

/**
 * Abstract base whose close returns the wrapped listener's result, while subclasses decide how
 * read handles events; the delegate field is private, so subclasses cannot reach it directly.
 */
public abstract class WriteProxyEventListener<T> implements EventListener<T> {

  private EventListener<T> listener;

  public WriteProxyEventListener(EventListener<T> listener) {
    this.listener = listener;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.eb2.elogging.read.listener.EventListener#read(com.eb2.elogging.model.Event)
   */

  @Override
  public abstract void read(Event event);

  /*
   * (non-Javadoc)
   * 
   * @see com.eb2.elogging.read.listener.EventListener#close()
   */

  @Override
  public T close() {
    return listener.close();
  }
}
