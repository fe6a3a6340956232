/*
 * For each event passed to createListener, builds a fresh AggregatorToAggregationData tied to that
 * event's type and name. Every listener it builds shares the one Config given at construction.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;
import com.eb2.elogging.read.listener.EventListenerFactory;
import com.eb2.elogging.read.listener.aggregate.data.AggregatorToAggregationData;

public class AggregatorToAggregationDataFactory implements EventListenerFactory<AggregationData> {

    private Config config;

    public AggregatorToAggregationDataFactory(Config config) {
        this.config = config;
    }

    @Override
    public EventListener<AggregationData> createListener(Event event) {
        final AggregatorToAggregationData aggregator = new AggregatorToAggregationData(config, event.getType(), event.getName());
        // initialize() runs before the listener is returned, so callers get one ready to read
        // events.
        aggregator.initialize();
        return aggregator;
    }

}
