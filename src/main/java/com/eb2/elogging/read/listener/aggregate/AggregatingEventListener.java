/*
 * Adapts a listener that yields AggregationData into one that yields an AggregationEvent: each
 * event goes straight to the inner listener, and close wraps the inner result in a new
 * AggregationEvent.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

public class AggregatingEventListener implements EventListener<AggregationEvent> {

    private final EventListener<AggregationData> aggregator;

    public AggregatingEventListener(final EventListener<AggregationData> aggregator) {
        this.aggregator = aggregator;
    }


    @Override
    public void read(final Event event) {
        aggregator.read(event);
    }

    @Override
    public AggregationEvent close() {
        AggregationEvent result = new AggregationEvent();
        // The inner listener's close result is handed over as-is.
        result.setAggregationData(aggregator.close());
        return result;
    }


}
