/*
 * Collects event values in a Buffer and, on close, returns the value at the given percentile by
 * nearest rank, then clears the buffer. The second constructor lets the caller supply the Buffer
 * instead of a new one.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;
import com.eb2.elogging.read.listener.aggregate.buffer.Buffer;

public class PercentileListener implements EventListener<Double> {

    private final int percentile;
    private Buffer valuesBuffer;

    public PercentileListener(final int percentile) {
        this.percentile = percentile;
        this.valuesBuffer = new Buffer();
    }

    public PercentileListener(final int percentile, final Buffer buffer) {
        this.percentile = percentile;
        this.valuesBuffer = buffer;
    }

    @Override
    public void read(final Event event) {
        valuesBuffer.add(event.getValue().doubleValue());
    }

    @Override
    public Double close() {
        Double result = null;
        int size = valuesBuffer.size();
        if (size > 0) {
            valuesBuffer.sort();
            // The rank is percentile/100 times size, rounded half up: the 25th percentile of 10
            // values gives floor(2.5 + 0.5) = 3, so index 2, the third smallest value.
            int idx = (int)Math.floor((percentile/100.0) * valuesBuffer.size() + 0.5);
            // Low percentiles can round to rank 0 (the 4th of 10 values gives floor(0.4 + 0.5) =
            // 0), so the rank is raised to 1, the smallest value.
            if (idx <= 0) {
                idx = 1;
            }
            result = valuesBuffer.get(idx - 1);
        }
        valuesBuffer.clear();
        return result;
    }

    /**
     * Prints the 10th to 100th percentiles of the values 1..10, using a new listener for each one;
     * for example, the 50th gives 5.0.
     */
    public static void main(String[] args) {
        for (int i = 10; i <= 100; i+=10) {
            final PercentileListener listener = new PercentileListener(i);
            for (int j = 1; j <= 10; j++) {
                final Event event = new Event();
                event.setValue((long)j);
                listener.read(event);
            }
            System.out.println("percentile " + i + "th : " + listener.close());
        }
    }

}
