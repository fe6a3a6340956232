/*
 * Buffers incoming events and passes them in batches to a subclass that writes them to a lazily
 * opened file. read appends to eventsBuffer and checkBuffer triggers flushBuffer, which calls
 * appendEvents and then clears the buffer. close writes any remainder and then calls closeWriter.
 * eventType, eventName and fileSuffix must be set before the first flush, because subclasses read
 * them when initiateWriter opens the file.
 */
package com.eb2.elogging.write;

import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.LinkedList;

/**
 * Writer that receives instances of Event and writes it to file
 */

public abstract class AbstractEventWriter implements EventListener<Object> {

    Config config;
    String eventName = "eventName";
    String eventType = "eventType";
    String fileSuffix = "";

    BufferedWriter bufferedWriter;

    int bufferSize = 5;
    LinkedList<Event> eventsBuffer = new LinkedList<Event>();

    public AbstractEventWriter(Config config) {
        this.config = config;
    }


    public abstract BufferedWriter initiateWriter();

    @Override
    public void read(Event event) {
        eventsBuffer.add(event);
        checkBuffer();
    }

    private void checkBuffer() {
        if (eventsBuffer.size()>=bufferSize) {
            flushBuffer(bufferSize);
        }
    }




    /**
     * Writes only when the buffer holds more than minSize events. The buffer is cleared only after
     * appendEvents returns, so on failure the events stay buffered and the error is rethrown
     * unchecked.
     */
    private void flushBuffer(int minSize) {
        int size = eventsBuffer.size();
        if (size>minSize) {
            try {
                appendEvents();
                eventsBuffer.clear();
            } catch (Exception e) {
                throw new RuntimeException("Failed to store events", e);
            }
        }
    }

    public abstract void appendEvents() throws Exception;

    @Override
    public Object close() {
        // An unopened writer with pending events is opened first, because the flush below runs
        // only when bufferedWriter is set. If no events were ever received, no file is created.
        if (!eventsBuffer.isEmpty() && bufferedWriter==null) {
            getWriter();
        }

        if (bufferedWriter!=null) {
            try {
                // With minSize 0, any non-empty remainder is written before closeWriter runs.
                flushBuffer(0);
                closeWriter();
            } catch (IOException e) {
                throw new RuntimeException("Failed to close Writer", e);
            }
        }
        return true;
    }

    public abstract void closeWriter() throws IOException;


    /**
     * Opens the writer once, on first use; later calls return the same instance.
     */
    BufferedWriter getWriter() {
        if (bufferedWriter==null) {
            bufferedWriter = initiateWriter();
        }
        return bufferedWriter;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}
