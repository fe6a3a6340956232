/*
 * String keys naming aggregations, matched exactly by AggregationData and used for Config
 * defaults. Percentiles have no constants and are written as text such as 95th.
 */
package com.eb2.elogging.model;

public class AggregationType {
    public static final String MIN = "MIN";
    public static final String MAX = "MAX";
    public static final String CNT = "CNT";
    public static final String ERR = "ERR";
    public static final String AVG = "AVG";
    public static final String MED = "MED";
    public static final String RAW = "RAW";
    public static final String ST_DEV = "ST_DEV";
    
    public static final String TPS = "TPS";
    public static final String TPM = "TPM";
}
