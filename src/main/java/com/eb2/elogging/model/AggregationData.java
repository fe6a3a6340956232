/*
 * Holds one set of aggregated statistics, keyed by aggregation names such as MIN, AVG or 95th.
 * Common names and eleven fixed percentiles each get their own double field; any other name goes
 * into a map that is created on first use. set and get share the same dispatch, so a value stored
 * under a name is read back under that name. MED and 50th share one field.
 */
package com.eb2.elogging.model;

import java.util.HashMap;

/**
 * Class represents aggregation data 
 */
public class AggregationData {
    /**
     * Created only on first use. It holds the original Number, without converting it, for names
     * that have no dedicated field.
     */
    private HashMap<String, Number> values;
    /**
     * Dedicated fields start at 0.0, so get returns 0.0, not -1, for one that was never set.
     */
    private double min;
    private double max;
    private double avg;
    private double std;
    
    private double tps;
    
    private double p10th;
    private double p20th;
    private double p30th;
    private double p40th;
    private double p50th;
    private double p60th;
    private double p70th;
    private double p80th;
    private double p90th;
    private double p95th;
    private double p99th;
    private double cnt;
    private double err;

    /**
     * A null value is ignored and leaves the previous value in place. Names are compared exactly
     * and case-sensitively, so min goes to the map rather than to the min field.
     */
    public void set(String agr, Number value) {
        if(value == null) {
            return;
        }
        double doubleValue = value.doubleValue();
        if(AggregationType.MIN.equals(agr)) {
            min = doubleValue;
        } else if(AggregationType.MAX.equals(agr)) {
            max = doubleValue;
        } else if(AggregationType.CNT.equals(agr)) {
            cnt = doubleValue;
        } else if(AggregationType.TPS.equals(agr)) {
            tps = doubleValue;
        } else if(AggregationType.ERR.equals(agr)) {
            err = doubleValue;
        } else if(AggregationType.AVG.equals(agr)) {
            avg = doubleValue;
        } else if(AggregationType.MED.equals(agr)) {
            // MED and 50th write the same field, so whichever call comes later wins.
            p50th = doubleValue;
        } else if(AggregationType.ST_DEV.equals(agr)) {
            std = doubleValue;
        } else if (agr.endsWith("th")) {
           int percent = Integer.parseInt(agr.substring(0, agr.length()-2));
           
           switch (percent) {
            case 10:
                p10th = doubleValue;
                break;
            case 20:
                p20th = doubleValue;
                break;
            case 30:
                p30th = doubleValue;
                break;
            case 40:
                p40th = doubleValue;
                break;
            case 50:
                p50th = doubleValue;
                break;
            case 60:
                p60th = doubleValue;
                break;
            case 70:
                p70th = doubleValue;
                break;
            case 80:
                p80th = doubleValue;
                break;
            case 90:
                p90th = doubleValue;
                break;
            case 95:
                p95th = doubleValue;
                break;
            case 99:
                p99th = doubleValue;
                break;
            default:
                if(values == null) {
                    values = new HashMap<String, Number>();
                }
                values.put(agr, value);
                break;
            }
        } else {
            if(values == null) {
                values = new HashMap<String, Number>();
            }
            values.put(agr, value);
        }
            
    }
    
    
    /**
     * Returns -1 (a Long) when the name has no dedicated field and is not in the map; dedicated
     * fields come back as boxed Doubles, so read the result through Number methods. A null name
     * throws NullPointerException at endsWith.
     */
    public Number get(String agr) {
        Number result = -1l;
        if(AggregationType.MIN.equals(agr)) {
            result = min;
        } else if(AggregationType.MAX.equals(agr)) {
            result = max;
        } else if(AggregationType.CNT.equals(agr)) {
            result = cnt;
        } else if(AggregationType.TPS.equals(agr)) {
            result = tps;
        } else if(AggregationType.ERR.equals(agr)) {
            result = err;
        } else if(AggregationType.AVG.equals(agr)) {
            result = avg;
        } else if(AggregationType.MED.equals(agr)) {
            //it is the same as 50th
            result = p50th;
        } else if(AggregationType.ST_DEV.equals(agr)) {
            result = std;
        } else if (agr.endsWith("th")) {
            // Uses the same percentile parsing as set, so an unparsable name ending in th throws
            // here too.
            int percent = Integer.parseInt(agr.substring(0, agr.length()-2));
            switch (percent) {
                case 10:
                    result = p10th;
                    break;
                case 20:
                    result = p20th;
                    break;
                case 30:
                    result = p30th;
                    break;
                case 40:
                    result = p40th;
                    break;
                case 50:
                    result = p50th;
                    break;
                case 60:
                    result = p60th;
                    break;
                case 70:
                    result = p70th;
                    break;
                case 80:
                    result = p80th;
                    break;
                case 90:
                    result = p90th;
                    break;
                case 95:
                    result = p95th;
                    break;
                case 99:
                    result = p99th;
                    break;
                default:
                    if(values != null) {
                        Number value = values.get(agr);
                        if(value != null) {
                            result = value;
                        }
                    }
                    break;
            }
        } else {
            if(values != null) {
                Number value = values.get(agr);
                if(value != null) {
                    result = value;
                }
            }
        }
        return result;
    }
    
}
