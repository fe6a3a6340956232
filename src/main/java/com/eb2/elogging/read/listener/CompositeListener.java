package com.eb2.elogging.read.listener;

import com.eb2.elogging.model.Event;

import java.util.LinkedList;

/**
 * Sends each event to every child listener in list order, and on close gathers each child's result
 * into a list in that same order. Its own result type is therefore LinkedList<T>.
 */
public class CompositeListener<T> implements EventListener<LinkedList<T>> {
  private LinkedList<EventListener<T>> listeners = new LinkedList<EventListener<T>>();

  public CompositeListener() {
  }

  /**
   * Keeps the caller's list itself, so later changes the caller makes to it affect which children
   * get events.
   */
  public CompositeListener(LinkedList<EventListener<T>> listeners) {
    this.listeners = listeners;
  }

  public CompositeListener(EventListener<T>... writers) {
    this.listeners = new LinkedList<EventListener<T>>();
    for (EventListener<T> writer : writers) {
      this.listeners.add(writer);
    }
  }

  @Override
  public void read(Event event) {
    for (EventListener<T> writer : listeners) {
      writer.read(event);
    }
  }

  @Override
  public LinkedList<T> close() {
    LinkedList<T> results = new LinkedList<T>();
    for (EventListener<T> writer : listeners) {
      // Results line up one-to-one with listeners; with no listeners, close returns an empty list.
      results.add(writer.close());
    }

    return results;
  }

  public LinkedList<EventListener<T>> getListeners() {
    return listeners;
  }

  public void addListener(EventListener<T> listener) {
    this.listeners.add(listener);
  }

  public void setListeners(LinkedList<EventListener<T>> listeners) {
    this.listeners = listeners;
  }
}
