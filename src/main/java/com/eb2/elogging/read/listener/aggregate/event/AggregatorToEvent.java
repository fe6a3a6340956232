/*
 * Passes every event to a long-valued aggregator and, on close, returns a new event whose value is
 * the aggregator's closed result.
 */
package com.eb2.elogging.read.listener.aggregate.event;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

public class AggregatorToEvent implements EventListener<Event> {

	private final EventListener<Long> aggregator;

	public AggregatorToEvent(EventListener<Long> aggregator) {
		this.aggregator = aggregator;
	}

	@Override
	public void read(Event event) {
		aggregator.read(event);
	}

	@Override
	public Event close() {
		Event result = new Event();
		result.setValue(aggregator.close());
		return result;
	}
}
