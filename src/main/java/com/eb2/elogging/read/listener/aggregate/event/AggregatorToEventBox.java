/*
 * Forwards events to an aggregator of any result type and on close wraps its result in a new event
 * box, so a generic result can travel as an event.
 */
package com.eb2.elogging.read.listener.aggregate.event;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.EventBox;
import com.eb2.elogging.read.listener.EventListener;

public class AggregatorToEventBox<T> implements EventListener<EventBox<T>> {

	private final EventListener<T> aggregator;

	public AggregatorToEventBox(EventListener<T> aggregator) {
		this.aggregator = aggregator;
	}

	@Override
	public void read(Event event) {
		aggregator.read(event);
	}

	@Override
	public EventBox<T> close() {
		EventBox<T> result = new EventBox<T>();
		result.setBox(aggregator.close());
		return result;
	}
}
