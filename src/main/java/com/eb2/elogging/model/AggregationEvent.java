/*
 * An Event that carries one AggregationData holding its statistics. Its toString nests the
 * parent's text inside its own.
 */
package com.eb2.elogging.model;

public class AggregationEvent extends Event {

    private AggregationData aggregationData;

    public AggregationData getAggregationData() {
        return aggregationData;
    }

    public void setAggregationData(AggregationData aggregationData) {
        this.aggregationData = aggregationData;
    }


    @Override
    public String toString() {
        return "AggregationEvent [super = [" + super.toString() + "], aggregationData=" + aggregationData + "]";
    }

}
