/*
 * Writes the aggregation events of one type and name as a JavaScript file. The file assigns one
 * array to a property of a nested eLoggingCharts entry keyed by the test directory name, type and
 * name. initiateWriter writes the opening of the assignment, each flushed batch appends its
 * elements, and closeWriter appends the closing bracket, so all batches form a single array.
 */
package com.eb2.elogging.write;

import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.writer.convert.AggregationEventToArrayConverter;
import com.eb2.elogging.writer.convert.EventToFileNameConverter;
import com.eb2.elogging.writer.convert.JsArrayConverter;
import com.eb2.elogging.writer.convert.ToStringConverter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * array writer
 */
public class EventToJsArrayWriter extends AbstractEventWriter {

    public EventToJsArrayWriter(Config config) {
        super(config);
        // Runs after the field initializers, so the later converter declaration, which has no
        // initializer, does not overwrite this assignment.
        converter = new JsArrayConverter(new AggregationEventToArrayConverter(config));
    }

    private String eventWriteProperty = "property";

    private JsArrayConverter<Event> converter;
    /**
     * Counts the events written so far; it is used only to decide whether a comma must separate a
     * batch from the previous one.
     */
    int eventsCount = 0;

    @SuppressWarnings("unchecked")
    @Override
    public void appendEvents() throws Exception {
        Writer writer = getWriter();
        int size = eventsBuffer.size();
        if (eventsCount>0) {
            writer.append(',');
        }
        writer.append(converter.list(eventsBuffer));
        eventsCount+=size;
    }

    @Override
    public BufferedWriter initiateWriter() {
        try {
            String fileName = EventToFileNameConverter.getFileName(eventType, eventName)+fileSuffix + ".js";
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(config.getTestDirectory(), fileName))));
            String name = String.format("eLoggingCharts['tests']['%s']['type'][%s][%s]", this.config.getTestDirectory().getName(),new ToStringConverter().toStringValue(eventType), new ToStringConverter().toStringValue(eventName));
            // With eventWriteProperty AGG, the file starts with the name above followed by .AGG =
            // [, which closeWriter later ends with ];.
            writer.append(name).append('.').append(eventWriteProperty).append(" = [");
            return writer;
        } catch (IOException e) {
            throw new RuntimeException("Failed to instantiate Writer, ", e);
        }
    }

    @Override
    public void closeWriter() throws IOException {
        // Uses the field directly; AbstractEventWriter.close calls this only when bufferedWriter
        // is non-null.
        bufferedWriter.append("];");
        bufferedWriter.flush();
        bufferedWriter.close();

    }

    public String getEventWriteProperty() {
        return eventWriteProperty;
    }

    public void setEventWriteProperty(String eventWriteProperty) {
        this.eventWriteProperty = eventWriteProperty;
    }

    public JsArrayConverter<Event> getConverter() {
        return converter;
    }

    public void setConverter(JsArrayConverter<Event> converter) {
        this.converter = converter;
    }
}
