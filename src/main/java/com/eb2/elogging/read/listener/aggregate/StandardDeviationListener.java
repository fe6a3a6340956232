/*
 * Buffers event values and, on close, returns their population standard deviation (the square root
 * of the mean squared distance from the mean), then clears the buffer. The second constructor lets
 * the caller supply the Buffer.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;
import com.eb2.elogging.read.listener.aggregate.buffer.Buffer;

import java.util.ArrayList;

public class StandardDeviationListener implements EventListener<Double> {

    private Buffer valuesBuffer = new Buffer();

    public StandardDeviationListener() {
    }

    public StandardDeviationListener(final Buffer buffer) {
        this.valuesBuffer = buffer;
    }

    @Override
    public void read(final Event event) {
        valuesBuffer.add(event.getValue().doubleValue());
    }

    @Override
    public Double close() {
        double total = 0;
        for (final Double val: valuesBuffer.values()) {
            total += val;
        }
        // With an empty buffer this divides 0.0 by 0, so the average and the result are NaN rather
        // than null.
        final double avg = total / valuesBuffer.size();
        final ArrayList<Double> populationStandardDeviation = new ArrayList<Double>();
        for (final Double val: valuesBuffer.values()) {
            populationStandardDeviation.add(Math.pow(val - avg, 2));
        }
        double populationStandardDeviationTotal = 0;
        for (final Double val: populationStandardDeviation) {
            populationStandardDeviationTotal += val;
        }
        // Divides by n, not n-1: the values 2,4,4,4,5,5,7,9 have mean 5 and squared deviations
        // summing to 32, and 32/8 = 4 gives 2.0.
        final double stDev = Math.pow(populationStandardDeviationTotal / valuesBuffer.size(), 0.5);
        valuesBuffer.clear();
        return stDev;
    }

    /**
     * Prints the standard deviation of 1..100, about 28.87.
     */
    public static void main(String[] args) {
        final StandardDeviationListener listener = new StandardDeviationListener();
        for (int j = 1; j <= 100; j++) {
            final Event event = new Event();
            event.setValue((long)j);
            listener.read(event);
        }
        System.out.println("standardDev: " + listener.close());
    }

}
