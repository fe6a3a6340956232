/*
 * Splits a time-ordered event stream into windows of interval milliseconds, aligned to multiples
 * of interval since the epoch. Every event is fed to the aggregator. When an event falls past the
 * current window's end, the aggregator is closed, and its result is stamped with that end and
 * passed to the writer. close flushes the last window, closes the writer and returns how many
 * aggregated events were written, resetting the counter.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.TimeStamp;
import com.eb2.elogging.read.listener.EventListener;

import java.util.Calendar;

public class TimeListener<T extends Event> implements
        EventListener<Long> {

    private long aggregationsCount;
    private Event first;
    private Event last;
    private EventListener<?> writer;
    private EventListener<T> aggregator;
    private long interval = 5000;
    /**
     * Upper bound of the current window; an event stamped exactly at nextBreak still belongs to
     * that window.
     */
    private long nextBreak = 0;
    private Calendar calendar = Calendar.getInstance();
    private static long FULL_DAY = (24 * 60 * 60 * 1000);

    public TimeListener(final long interval, final EventListener<T> eventAggregator,
                        final EventListener<?> writer) {
        this.interval = interval;
        this.aggregator = eventAggregator;
        this.writer = writer;
    }

    @Override
    public void read(final Event event) {
        if (first == null) {
            first = event;
            final long timeInMilliseconds = first.getTimestamp().getTimeInMilliseconds();
            updateNextBreak(timeInMilliseconds);
            aggregator.read(event);
        } else {
            final long timeInMilliseconds = event.getTimestamp().getTimeInMilliseconds();
            // Only one window is closed per event, so empty windows in a gap produce no output,
            // and the boundary jumps straight to the new event's window.
            if (nextBreak < timeInMilliseconds) {
                // The same aggregator instance then reads the next window, which relies on its
                // close resetting it, as the listeners here do.
                final T close = aggregator.close();
                flush(close);
                updateNextBreak(timeInMilliseconds);
                first = event;
            }
            aggregator.read(event);
            last = event;
        }
    }

    private void updateNextBreak(final long timeInMilliseconds) {
        // With interval 5000 and time 12345, chunks is 2 and nextBreak becomes 15000.
        long chunks = timeInMilliseconds / interval;
        nextBreak = chunks * interval + interval;
    }

    private void flush(final Event aggregatedEvent) {
        // Null aggregates, such as an average over no values, are neither written nor counted.
        if (aggregatedEvent != null && first != null) {
            // The timestamp is the window's end, so this must run before updateNextBreak moves the
            // boundary on.
            aggregatedEvent.setTimestamp(new TimeStamp(nextBreak));
            aggregationsCount += 1;
            writer.read(aggregatedEvent);
        }
    }

    @Override
    public Long close() {
        flush(aggregator.close());
        writer.close();
        final Long result = aggregationsCount;
        aggregationsCount = 0;
        // Clearing first makes the next read start a new window and recompute nextBreak.
        first = null;
        last = null;
        return result;
    }

    /**
     * Prints the current time and the 5-second window bounds around it; a time of 12345 would give
     * 10000 and 15000.
     */
    public static void main(String[] args) {
        long chunks = FULL_DAY / 5000;
        final Calendar instance = Calendar.getInstance();
        System.out.println(instance.getTimeInMillis());
        System.out.println(instance.getTime());
        final long fullChunks = instance.getTimeInMillis() / 5000;
        System.out.println(fullChunks);
        instance.setTimeInMillis(fullChunks * 5000);
        System.out.println(instance.getTime());
        instance.setTimeInMillis(fullChunks * 5000 + 5000);
        System.out.println(instance.getTime());
    }

}
