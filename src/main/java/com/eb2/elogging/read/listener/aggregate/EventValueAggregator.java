/*
 * Adapts a listener that yields a Number into one that yields an Event: events pass straight
 * through, and close returns a new Event holding the inner result as its value.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

public class EventValueAggregator implements EventListener<Event> {

    private final EventListener<Number> aggregator;

    public EventValueAggregator(final EventListener<Number> aggregator) {
        this.aggregator = aggregator;
    }

    @Override
    public void read(final Event event) {
        aggregator.read(event);
    }

    @Override
    public Event close() {
        Event result = new Event();
        result.setValue(aggregator.close());
        return result;
    }



}
