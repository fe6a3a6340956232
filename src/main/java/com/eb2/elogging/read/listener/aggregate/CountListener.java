/*
 * Counts the events read since the last close; close returns that count and resets it, so zero
 * events yield 0, not null.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

public class CountListener implements EventListener<Long> {

    private long count;

    @Override
    public void read(final Event event) {
        count += 1;
    }

    @Override
    public Long close() {
        final long result = count;
        count = 0;
        return result;
    }


}
