/*
 * Declares a static calculateTPS taking per-event aggregation data and per-time-frame stats; its
 * shown body returns null.
 */
package com.eb2.elogging.write;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.Event;

import java.util.HashMap;
import java.util.LinkedList;

public class TPSCalculator {

    public static HashMap<Event, AggregationData> calculateTPS(HashMap<Event, AggregationData> perEventAggregationData, LinkedList perTimeFrameStats) {
        return null;
    }
}
