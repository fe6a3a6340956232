package com.eb2.elogging.read.listener;

import com.eb2.elogging.model.Event;

/**
 * Consumes events through read and yields its accumulated T result from close.
 */
public interface EventListener<T> {

  public void read(Event event);

  public T close();
}
