/*
 * Forwards only events whose isError is true to the wrapped listener; close hands back the wrapped
 * listener's result unchanged.
 */
package com.eb2.elogging.read.listener;

import com.eb2.elogging.model.Event;

public class ErrorListener<T> implements EventListener<T> {

  private EventListener<T> listener;

  public ErrorListener(EventListener<T> listener) {
    this.listener = listener;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.eb2.elogging.read.listener.EventListener#read(com.eb2.elogging.model.Event)
   */

  @Override
  public void read(Event event) {
    if (event.isError()) {
      listener.read(event);
    }
  }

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
