/*
 * Checks TPSListener's rate over the time span of the events it read, and that close starts it
 * afresh.
 */
package com.eb2.elogging.read.listener.aggregate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.TimeStamp;

public class TPSListenerTest {

    @Test
    public void countsEventsPerSecondAlsoWhenAllShareOneTimestamp() {
        TPSListener listener = new TPSListener();
        listener.read(event("2013-06-11 10:00:00"));
        listener.read(event("2013-06-11 10:00:10"));
        // Two events ten seconds apart give 2 / 10 = 0.2.
        assertEquals(0.2, listener.close(), 1e-9);

        listener.read(event("2013-06-11 10:00:00"));
        listener.read(event("2013-06-11 10:00:00"));
        // Two events with no span give 2.0, which only holds if close dropped the first pair.
        assertEquals(2.0, listener.close(), 1e-9);
    }

    private static Event event(String dateTime) {
        Event event = new Event();
        event.setTimestamp(new TimeStamp(dateTime));
        return event;
    }
}
