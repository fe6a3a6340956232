/*
 * Buffers every event value; on close it sorts them, returns the median and empties the buffer.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

import java.util.Collections;
import java.util.LinkedList;

public class MedianListener implements EventListener<Double> {

    private LinkedList<Double> valuesBuffer = new LinkedList<Double>();

    @Override
    public void read(final Event event) {
        valuesBuffer.add(event.getValue().doubleValue());
    }

    @Override
    public Double close() {
        Double result = null;
        int size = valuesBuffer.size();
        if (size > 0) {
            Collections.sort(valuesBuffer);
            result = valuesBuffer.get(size / 2);
            // For an even size the two middle values are averaged: sorted [1,3,5,7] takes index 2
            // (5) and index 1 (3), giving 4.0. An odd size keeps only index size/2.
            if (size % 2 == 0) {
                final Double val1 = valuesBuffer.get((size - 1) / 2);
                result = (result + val1) / 2;
            }
        }
        // The buffer is cleared on every close; an empty buffer returns null.
        valuesBuffer.clear();
        return result;
    }

}
