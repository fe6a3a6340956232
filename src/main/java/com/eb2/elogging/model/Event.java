/*
 * Holds one eLogging event as a mutable bean with six fields: type, name, timestamp, error flag,
 * error message and a numeric value. Each field has one getter and one setter. setExecutionTime
 * writes the same value field as setValue, so whichever is called last decides what getValue
 * returns.
 */
package com.eb2.elogging.model;

/**
 * Single eLogging event (MON or CERR line) or an aggregated result of events.
 */
public class Event {

    private String type;
    private String name;
    private TimeStamp timestamp;
    private boolean error;
    private String errorMessage;
    /**
     * Typed as Number so that any numeric kind fits here; setExecutionTime stores a Long.
     */
    private Number value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TimeStamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(TimeStamp timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Number getValue() {
        return value;
    }

    public void setValue(Number value) {
        this.value = value;
    }

    /**
     * Execution time of a MON event; it is the value read by the aggregators.
     */
    public void setExecutionTime(long executionTime) {
        // Autoboxes the long to a Long and overwrites any earlier value.
        this.value = executionTime;
    }

    @Override
    public String toString() {
        return "Event [type=" + type + ", name=" + name + ", timestamp=" + timestamp + ", error=" + error
                + ", errorMessage=" + errorMessage + ", value=" + value + "]";
    }
}
