/*
 * Exposes SinglePropertyJsArrayWriter as an EventListener of Object, with read and close passing
 * straight to the superclass versions.
 */
package com.eb2.elogging.write;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

/**
 * array writer
 */
public class EventSinglePropertyJsArrayWriter extends SinglePropertyJsArrayWriter implements EventListener<Object> {

    @Override
    public void read(Event event) {
        super.read(event);
    }

    @Override
    public Object close() {
        return super.close();
    }
}
