/*
 * Splits a time-ordered event stream into fixed intervals, aggregating each interval and passing
 * its result to a writer. An event past the current interval end closes and flushes the
 * aggregation, then starts a new interval from its time. close flushes the last interval, closes
 * the writer and returns the count written.
 */
package com.eb2.elogging.read.listener.aggregate.event;

import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.TimeStamp;
import com.eb2.elogging.read.listener.EventListener;

public class TimerAggregatorToAggregationEvent<T extends Event> implements EventListener<Long> {

	private long aggregationsCount;

	private Event first;
	private EventListener<?> writer;
	private AggregatorToAggregationEvent aggregator;

	private long interval = 5000l;

	// end of the current interval; events after it close the aggregation
	private long nextBreak = 0l;
	private static long FULL_DAY = 24l * 60 * 60 * 1000;

	public TimerAggregatorToAggregationEvent(long interval, AggregatorToAggregationEvent eventAggregator, EventListener<?> writer) {
		super();
		this.interval = interval;
		this.aggregator = eventAggregator;
		this.writer = writer;
	}

	/**
	 * Rounds down to an interval boundary and adds one interval: with interval 5000, time 12300
	 * gives 10000 + 5000 = 15000.
	 */
	private void updateNextBreak(long timeInMilliseconds) {
		long chunks = timeInMilliseconds / interval;
		nextBreak = chunks * interval + interval;
	}

	@Override
	public void read(Event event) {

		if (first == null) {
			first = event;

			long timeInMilliseconds = first.getTimestamp().getTimeInMilliseconds();
			updateNextBreak(timeInMilliseconds);
			aggregator.read(event);
		} else {
			long timeInMilliseconds = event.getTimestamp().getTimeInMilliseconds();

			// An event exactly at the boundary stays in the current interval, and empty intervals
			// between events produce nothing.
			if (nextBreak < timeInMilliseconds) {
				flush(aggregator.close());

				updateNextBreak(timeInMilliseconds);
				first = event;
			}
			aggregator.read(event);
		}

	}

	private void flush(AggregationEvent aggregatedEvent) {
		if (aggregatedEvent != null && first != null) {
			double cnt = aggregatedEvent.getAggregationData().get("CNT").doubleValue();
			// Count per millisecond scaled to per second: 250 events over 5000 ms gives 50.
			double newTps = cnt / interval * 1000;
			aggregatedEvent.getAggregationData().set("TPS", newTps);
			aggregatedEvent.setTimestamp(new TimeStamp(nextBreak));
			aggregationsCount++;
			writer.read(aggregatedEvent);
		}
	}

	@Override
	public Long close() {
		flush(aggregator.close());
		writer.close();
		Long result = aggregationsCount;
		aggregationsCount = 0;
		first = null;
		return result;
	}
}
