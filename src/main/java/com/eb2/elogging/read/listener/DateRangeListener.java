/*
 * Passes events to a wrapped listener only while their timestamps lie within optional start and
 * end bounds. Earlier events are dropped silently, and the first event after the end throws
 * DateRangeException so the caller can stop reading. A null bound leaves that side unbounded.
 */
package com.eb2.elogging.read.listener;

import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.TimeStamp;

/**
 * Pass events only within timestamp range.
 */
public class DateRangeListener<T> implements EventListener<T> {

  private TimeStamp startTime;
  private TimeStamp endTime;

  private EventListener<T> listener;

  public DateRangeListener() {
  }

  /**
   * Sets only the bounds; a delegate must be supplied through setListener before read or close.
   */
  public DateRangeListener(Config config) {
    this.startTime = config.getStartDate();
    this.endTime = config.getEndDate();
  }

  public DateRangeListener(EventListener<T> listener) {
    this.listener = listener;
  }

  public DateRangeListener(EventListener<T> listener, TimeStamp start,
      TimeStamp end) {
    this.listener = listener;
    // A null argument leaves the bound unset, which read treats as no limit on that side.
    if (start != null) {
      this.startTime = start;
    }
    if (end != null) {
      this.endTime = end;
    }
  }

  public TimeStamp getStartTime() {
    return startTime;
  }

  public void setStartTime(TimeStamp startTime) {
    this.startTime = startTime;
  }

  public TimeStamp getEndTime() {
    return endTime;
  }

  public void setEndTime(TimeStamp endTime) {
    this.endTime = endTime;
  }

  public EventListener<T> getListener() {
    return listener;
  }

  public void setListener(EventListener<T> listener) {
    this.listener = listener;
  }

  @Override
  public void read(Event event) {
    TimeStamp timestamp = event.getTimestamp();
    // Both bounds are inclusive: an event stamped exactly at startTime compares as 0 and passes.
    if (startTime != null && startTime.compareTo(timestamp) > 0) {
      return;
    }
    if (endTime != null && endTime.compareTo(timestamp) < 0) {
      // Throws instead of skipping, so reading ends at the first event past endTime rather than
      // filtering the rest.
      throw new DateRangeException();
    }
    listener.read(event);
  }

  @Override
  public T close() {

    return listener.close();
  }

  public static void main(String[] s) {
    System.out.print(new TimeStamp("2013-02-01 10:00:00")
        .compareTo(new TimeStamp("2013-04-01 09:00:01")));
  }
}
