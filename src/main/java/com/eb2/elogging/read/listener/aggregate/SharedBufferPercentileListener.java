/*
 * Computes the same nearest-rank percentile as PercentileListener, but holds the values in its own
 * ArrayList, which it sorts and clears on each close.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharedBufferPercentileListener implements EventListener<Double> {

    private final int percentile;

    public SharedBufferPercentileListener(final int percentile) {
        this.percentile = percentile;
    }

    /**
     * Each instance creates this list; no constructor takes one in.
     */
    private List<Double> valuesBuffer = new ArrayList<Double>();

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
            // The 50th percentile of 10 values gives floor(5.0 + 0.5) = 5, so index 4, the fifth
            // smallest value.
            int idx = (int)Math.floor((percentile/100.0) * valuesBuffer.size() + 0.5);
            // Rank 0 is raised to 1 so that index -1 is never read.
            if (idx <= 0) {
                idx = 1;
            }
            result = valuesBuffer.get(idx - 1);
        }
        valuesBuffer.clear();
        return result;
    }

    /**
     * Prints the 10th to 100th percentiles of the values 1..10 as computed by PercentileListener
     * instances.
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
