/*
 * Feeds raw events into a TimeListener built with the configured aggregate interval and the given
 * aggregator, and writes the aggregated results per event type and name as a JavaScript array or
 * CSV file, depending on the conversion type. The listener from getMultiEventWriter receives
 * EventBox events whose box maps each event to its AggregationData. For each entry it adds TPS and
 * routes one AggregationEvent through a PerEventTypeNameListener to that type and name's writer.
 * Every received box is also kept in aggregationEvents for callers of the getter.
 */
package com.eb2.elogging.write;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.EventBox;
import com.eb2.elogging.read.listener.EventListener;
import com.eb2.elogging.read.listener.EventListenerFactory;
import com.eb2.elogging.read.listener.PerEventTypeNameListener;
import com.eb2.elogging.read.listener.aggregate.TimeListener;
import com.eb2.elogging.read.listener.aggregate.data.AggregatorToAggregationData;
import com.eb2.elogging.read.listener.aggregate.event.AggregatorToEventBox;

import java.util.HashMap;
import java.util.LinkedList;

public class PerEventTypeNameAggregatingWriter implements EventListener<Object> {

    private final EventListener<?> listener;
    private final EventListener<?> aggregator;
    private LinkedList<Event> aggregationEvents = new LinkedList<Event>();
    private final Config config;

    public PerEventTypeNameAggregatingWriter(Config configuration, final EventListener aggregator) {
        this.config = configuration;

        this.aggregator = aggregator;

        EventListener perEventNameWriter = getMultiEventWriter();

        listener = new TimeListener(configuration.getAggregateInterval(),
                new AggregatorToEventBox(aggregator),
                perEventNameWriter);
    }

    /**
     * Supplies a new AggregatorToAggregationData for each event, initialized before it is
     * returned.
     */
    private EventListenerFactory<AggregationData> getFactoryOfAggregatorToAggregationData() {
        return new EventListenerFactory<AggregationData>() {
            @Override
            public EventListener<AggregationData> createListener(Event event) {
                AggregatorToAggregationData aggregator = new AggregatorToAggregationData(config, event);
                aggregator.initialize();
                return aggregator;
            }
        };
    }

    private EventListener getMultiEventWriter() {
        //create EventWriter for each Event

        EventListenerFactory writerFactory = new EventListenerFactory() {
            @Override
            public EventListener createListener(Event event) {

                EventListener<?> writer = null;
                // Each type and name gets its own writer with file suffix _AGG, and Array writers
                // also store the data under property AGG. Any other conversion type yields null.
                if ("Array".equals(config.getConversionType())) {
                    EventToJsArrayWriter jswriter = new EventToJsArrayWriter(config);
                    jswriter.setEventType(event.getType());
                    jswriter.setEventName(event.getName());
                    jswriter.setEventWriteProperty("AGG");
                    jswriter.setFileSuffix("_AGG");
                    writer = jswriter;
                } else if ("CSV".equals(config.getConversionType())) {
                    EventToCSVWriter csvWriter = new EventToCSVWriter(config);
                    csvWriter.setEventType(event.getType());
                    csvWriter.setEventName(event.getName());
                    csvWriter.setFileSuffix("_AGG");
                    writer = csvWriter;
                }
                return writer;
            }
        };

        final PerEventTypeNameListener perEventWriter = new PerEventTypeNameListener(writerFactory);

        EventListener<EventBox> writingListener = new EventListener<EventBox>() {
            @Override
            public void read(Event event) {

                // The cast assumes every event arriving here is an EventBox holding per-event
                // AggregationData; anything else fails with a ClassCastException.
                EventBox<HashMap<Event, AggregationData>> eventBox = (EventBox<HashMap<Event, AggregationData>>) event;
                HashMap<Event, AggregationData> box = eventBox.getBox();

                // The box is stored before TPS is added, but TPS is set on the same
                // AggregationData objects, so the stored box sees those values too.
                aggregationEvents.add(eventBox);

                for (Event boxedEvent: box.keySet()) {

                    AggregationData aggregationData = box.get(boxedEvent);
                    double cnt = aggregationData.get("CNT").doubleValue();

                    // A CNT of 50 over an interval of 10000 gives 50 / 10000 * 1000 = 5.0. Because
                    // cnt is a double the division is not truncated, and an interval of 0 yields
                    // Infinity, or NaN when CNT is 0.
                    double newTps = cnt / config.getAggregateInterval() * 1000;
                    aggregationData.set("TPS", newTps);

                    AggregationEvent aggregationEvent = new AggregationEvent();
                    aggregationEvent.setAggregationData(aggregationData);
                    // Each output event takes the box's timestamp and the type and name of its
                    // key, so all entries of one box share a timestamp.
                    aggregationEvent.setTimestamp(event.getTimestamp());
                    aggregationEvent.setType(boxedEvent.getType());
                    aggregationEvent.setName(boxedEvent.getName());

                    perEventWriter.read(aggregationEvent);
                }

            }

            @Override
            public EventBox close() {
                // Closing is passed on to perEventWriter, and the returned value is always null.
                perEventWriter.close();
                return null;
            }
        };

        return writingListener;
    }

    @Override
    public void read(Event event) {
        listener.read(event);
    }

    @Override
    public Object close() {
        return listener.close();
    }

    public LinkedList<Event> getAggregationEvents() {
        return aggregationEvents;
    }

    public void setAggregationEvents(LinkedList<Event> aggregationEvents) {
        this.aggregationEvents = aggregationEvents;
    }
}
