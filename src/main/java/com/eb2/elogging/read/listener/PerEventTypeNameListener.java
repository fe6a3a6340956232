/*
 * Keeps one child listener per event key in a HashMap, where the key is the Event returned by
 * EventKeyCache.getKeyCache for each incoming event. Events mapping to equal keys share a child,
 * created on first use by the factory. close closes every child, returns their results under the
 * same keys and clears the map.
 */
package com.eb2.elogging.read.listener;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.EventKeyCache;
import com.eb2.elogging.read.listener.filter.EventMatcher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Build per event type/name/key listeners. 
 * @param <T> - output data type
 */
public class PerEventTypeNameListener<T> implements
    EventListener<HashMap<Event, T>> {
  private final EventListenerFactory<T> listenerFactory;
  private HashMap<Event, EventListener<T>> listeners = new HashMap<Event, EventListener<T>>();

  public PerEventTypeNameListener(EventListenerFactory<T> listenerFactory) {
    this.listenerFactory = listenerFactory;
  }

  public void read(Event event) {
    EventListener<T> listener = getListener(event);

    listener.read(event);
  }

  private EventListener<T> getListener(Event event) {
    // Lookups use the returned key rather than the incoming event, so the key's equals and
    // hashCode decide which events share a child.
    Event eventKey = EventKeyCache.getKeyCache(event);

    EventListener<T> eventListener = listeners.get(eventKey);
    if (eventListener == null) {
      // Unlike MultipleEventsListener, the factory gets the key Event, not the event being read.
      eventListener = listenerFactory.createListener(eventKey);
      listeners.put(eventKey, eventListener);
    }
    return eventListener;
  }

  /**
   * Scans every key and tests its type and name with the matcher; the result order follows HashMap
   * iteration, which is unspecified.
   */
  public ArrayList<EventListener<T>> getListener(EventMatcher matcher) {
    ArrayList<EventListener<T>> result = new ArrayList<EventListener<T>>();

    for (Event event : listeners.keySet()) {
      if (matcher.matches(event.getType(), event.getName())) {
        result.add(listeners.get(event));
      }
    }

    return result;
  }

  public HashMap<Event, T> close() {
    HashMap<Event, T> result = new HashMap<Event, T>();

    for (Event event : listeners.keySet()) {
      EventListener<T> listener = listeners.get(event);
      result.put(event, listener.close());
    }
    // Clearing after closing means the next read builds fresh children.
    listeners.clear();

    return result;
  }
}
