/*
 * Tracks the event with the smallest value (minimum true) or the largest value seen since the last
 * close, and returns that value as a double.
 */
package com.eb2.elogging.read.listener.aggregate;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

public class ExtremesLsitener implements EventListener<Double> {

    private final boolean minimum;
    private Event extremeRecord;

    public ExtremesLsitener(final boolean minimum) {
        super();
        this.minimum = minimum;
    }

    @Override
    public void read(final Event event) {
        if (extremeRecord == null) {
            // The first event becomes the current extreme without any comparison.
            extremeRecord = event;
        } else {
            final Double value = event.getValue().doubleValue();
            final Double extremeValue = extremeRecord.getValue().doubleValue();
            // Comparisons are strict, so on a tie the earlier event is kept; with minimum, an
            // extreme of 5 is replaced by a value of 3.
            if (minimum && extremeValue > value || !minimum && extremeValue < value) {
                extremeRecord = event;
            }
        }
    }

    @Override
    public Double close() {
        Double result = null;
        // Returns null when nothing was read; otherwise clears the record so the next window
        // starts empty.
        if (extremeRecord != null) {
            result = extremeRecord.getValue().doubleValue();
            extremeRecord = null;
        }
        return result;
    }


}
