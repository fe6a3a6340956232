/*
 * Keeps a running sum and count of event values and returns their mean on close.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

public class AvgListener implements EventListener<Double> {

    private double totalValue;
    private long count;

    @Override
    public void read(final Event event) {
        totalValue += event.getValue().doubleValue();
        count += 1;
    }

    @Override
    public Double close() {
        Double result = null;
        // With no events read, close returns null; otherwise values 2, 4, 9 give 15/3 = 5.0 and
        // both totals reset.
        if (count != 0) {
            result = totalValue / count;
            totalValue = 0;
            count = 0;
        }
        return result;
    }


}
