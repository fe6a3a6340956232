/*
 * Groups events by type and then by name, creating one child listener per distinct pair through
 * the factory the first time that pair appears. Every event is passed to its pair's child. close
 * closes every child and returns the results in the same two-level layout, with keys sorted by
 * TreeMap, then starts over with no children.
 */
package com.eb2.elogging.read.listener;

import com.eb2.elogging.model.Event;

import java.util.Set;
import java.util.TreeMap;

public class MultipleEventsListener<T> implements
    EventListener<TreeMap<String, TreeMap<String, T>>> {

  // Nested maps (two levels) to satisfy two-step aggregation of per event type
  // and event.
  private TreeMap<String, TreeMap<String, EventListener<T>>> listeners = new TreeMap<String, TreeMap<String, EventListener<T>>>();
  /**
   * Called once per new type/name pair; later events with that pair reuse the child it created.
   */
  private final EventListenerFactory<T> listenerFactory;

  public MultipleEventsListener(EventListenerFactory<T> listenerFactory) {
    this.listenerFactory = listenerFactory;
  }

  @Override
  public void read(Event event) {
    // TreeMap keys use natural ordering, so a null type or name makes get or put throw
    // NullPointerException.
    String type = event.getType();
    TreeMap<String, EventListener<T>> eventNamesMap = listeners.get(type);
    if (eventNamesMap == null) {
      eventNamesMap = new TreeMap<String, EventListener<T>>();
      listeners.put(type, eventNamesMap);
    }

    String name = event.getName();
    EventListener<T> listener = eventNamesMap.get(name);
    if (listener == null) {
      // The factory receives the first event seen for this pair, so any setup it derives from the
      // event comes from that one.
      listener = listenerFactory.createListener(event);
      eventNamesMap.put(name, listener);
    }
    listener.read(event);
  }

  @Override
  public TreeMap<String, TreeMap<String, T>> close() {
    // Close all lisener and return map
    // by event type
    // by event names
    // agregated event
    TreeMap<String, TreeMap<String, T>> result = new TreeMap<String, TreeMap<String, T>>();
    // Keys come out in sorted order, so the result maps list types and names alphabetically.
    for (String type : listeners.keySet()) {
      TreeMap<String, T> resultEventsByName = new TreeMap<String, T>();
      result.put(type, resultEventsByName);

      TreeMap<String, EventListener<T>> eventsByName = listeners.get(type);
      for (String eventName : eventsByName.keySet()) {
        EventListener<T> listener = eventsByName.get(eventName);
        T closeResult = listener.close();
        resultEventsByName.put(eventName, closeResult);
      }
    }
    // Replacing the map makes later reads create new children; sets already returned by
    // getEventTypes still view the old map.
    listeners = new TreeMap<String, TreeMap<String, EventListener<T>>>();
    return result;
  }

  public Set<String> getEventTypes() {
    return listeners.keySet();
  }

  public Set<String> getEventNames(String eventType) {
    // An unknown type makes get return null, so keySet throws NullPointerException.
    return listeners.get(eventType).keySet();
  }
}
