/*
 * Writes the aggregation events of one event type and name as CSV rows, using the buffering and
 * lazy opening from AbstractEventWriter. The file is created on the first flush with a header row.
 * Each batch is converted row by row and flushed, and close closes the file.
 */
package com.eb2.elogging.write;

import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;
import com.eb2.elogging.writer.convert.AggregationEventToCSVConverter;
import com.eb2.elogging.writer.convert.EventToFileNameConverter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class EventToCSVWriter extends AbstractEventWriter implements EventListener<Object> {

    AggregationEventToCSVConverter converter;

    public EventToCSVWriter(Config config) {
        super(config);
        converter = new AggregationEventToCSVConverter(config);
    }

    @Override
    public BufferedWriter initiateWriter() {
        try {
            String fileName = EventToFileNameConverter.getFileName(eventType, eventName)+fileSuffix + ".csv";
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(config.getTestDirectory(), fileName))), 8192);

            StringBuilder builder = new StringBuilder();
            // The header is Date,Time followed by one column per aggregation type in config order;
            // for example, types CNT and AVG give Date,Time,CNT,AVG.
            builder.append("Date,Time");

            for (String aggType : config.getAggregationTypes()) {
                builder.append(",").append(aggType);
            }
            writer.append(builder.toString());
            writer.newLine();
            return writer;
        } catch (IOException e) {
            throw new RuntimeException("Failed to instantiate Writer, ", e);
        }
    }

    @Override
    public void appendEvents() throws Exception {

        BufferedWriter writer = getWriter();
        for (Event event : eventsBuffer) {
            // Every buffered event must be an AggregationEvent. Any other type fails the cast,
            // which flushBuffer rethrows as a RuntimeException while keeping the batch.
            writer.append(converter.convert((AggregationEvent) event));
            writer.newLine();
        }
        writer.flush();
    }

    @Override
    public void closeWriter() throws IOException {
        getWriter().close();
    }

}
