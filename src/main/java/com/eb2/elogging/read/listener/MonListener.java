/*
 * Forwards only events whose isError is false to the wrapped listener, the opposite of
 * ErrorListener; close returns the wrapped result.
 */
package com.eb2.elogging.read.listener;

import com.eb2.elogging.model.Event;

public class MonListener<T> implements EventListener<T>{
	
  private EventListener<T> listener; 
	
  public MonListener(EventListener<T> listener) {
    this.listener = listener;
  }

	@Override
	public void read(Event event) {
		if (!event.isError()) {
              listener.read(event);

		}
	}

	@Override
	public T close() {
		return listener.close();
	}

}
