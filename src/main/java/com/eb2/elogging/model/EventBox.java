package com.eb2.elogging.model;

/**
 * Event that carries any aggregation result, e.g. all per event type/name results of one interval.
 */
public class EventBox<T> extends Event {

    private T box;

    public T getBox() {
        return box;
    }

    public void setBox(T box) {
        this.box = box;
    }
}
