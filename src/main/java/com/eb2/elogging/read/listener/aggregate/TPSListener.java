/*
 * Measures event rate by counting events and remembering the first and last. On close it divides
 * the count by the time between their timestamps, measured in units of targetInterval milliseconds
 * (1000 by default, so per second), then resets all state.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.TimeStamp;
import com.eb2.elogging.read.listener.EventListener;

public class TPSListener implements EventListener<Double> {

    private Event first;
    private Event last;
    private long count;
    private long targetInterval = 1000;

    public TPSListener() {
    }

    public TPSListener(final long targetInterval) {
        this.targetInterval = targetInterval;
    }

    @Override
    public void read(final Event event) {
        count += 1;
        if (first == null) {
            first = event;
            last = event;
        } else {
            last = event;
        }
    }

    @Override
    public Double close() {
        // No events give 0.0, not null.
        Double result = 0.0;
        if (first != null) {
            final long start = first.getTimestamp().getTimeInMilliseconds();
            final long end = last.getTimestamp().getTimeInMilliseconds();
            double interval = end - start;
            // Equal first and last timestamps, including a single event, use an interval of one
            // unit, so the result equals the count.
            if (interval == 0) {
                interval = 1;
            } else {
                // For example, 11 events spanning 5000 ms with the default interval give 5000/1000
                // = 5 and 11/5 = 2.2.
                interval /= targetInterval;
            }
            result = count / interval;
        }
        first = null;
        last = null;
        count = 0;
        return result;
    }

    /**
     * Two events ten seconds apart print 2/10 = 0.2.
     */
    public static void main(String[] args) {
        final TPSListener listener = new TPSListener();
        final Event event = new Event();
        event.setTimestamp(new TimeStamp("2013-06-11 10:00:00"));
        listener.read(event);
        final Event event2 = new Event();
        event2.setTimestamp(new TimeStamp("2013-06-11 10:00:10"));
        listener.read(event2);
        System.out.print(listener.close());
    }

}
