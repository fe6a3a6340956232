/*
 * Counts error messages per event type and name and writes the totals to errors.csv when errorsCSV
 * is enabled. Events pass through an ErrorListener into a PerEventTypeNameListener, which gets one
 * counting listener per type and name from the factory built in the constructor. close reads the
 * per-event maps directly from aggregationListener and writes one pipe-separated row per type,
 * name and message.
 */
package com.eb2.elogging.write;

import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.ErrorListener;
import com.eb2.elogging.read.listener.EventListener;
import com.eb2.elogging.read.listener.EventListenerFactory;
import com.eb2.elogging.read.listener.PerEventTypeNameListener;
import com.eb2.elogging.writer.convert.JsArrayConverter;
import com.eb2.elogging.writer.convert.ToStringConverter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Error writer - group errors by event type/name/errorMessage
 */
public class ErrorWriter implements EventListener<Object> {

    private final Config config;
    private String separator = "|";
    private JsArrayConverter<Object> arrayConverter = new JsArrayConverter(new ToStringConverter());

    private final PerEventTypeNameListener<Map<String, Long>> aggregationListener;

    private EventListener listener;

    public ErrorWriter(Config configuration) {

        this.config = configuration;


        EventListenerFactory<Map<String, Long>> listenerFactory = new EventListenerFactory<Map<String, Long>>() {
            @Override
            public EventListener<Map<String, Long>> createListener(Event event) {
                EventListener<Map<String, Long>> eventListener = new EventListener<Map<String, Long>>() {

                    private Map<String, Long> result = new HashMap<String, Long>();

                    @Override
                    public void read(Event event) {
                        String msg = event.getErrorMessage();
                        // All messages with this prefix are counted under the bare prefix,
                        // whatever follows it.
                        if (msg.startsWith("No flow execution could be found with key")) {
                            msg = "No flow execution could be found with key";
                        }
                        // Replaces each '@' and the eight characters after it, so messages that
                        // differ only there are counted together. For example, Foo@1a2b3c4d and
                        // Foo@99ff00aa both become Foo@xxxxxxxx. An '@' followed by fewer than
                        // eight characters, or by a line break within them, is left unchanged.
                        msg =msg.replaceAll("@.{8}", "@xxxxxxxx");
                        // The first occurrence starts from 0, so the stored count is 1.
                        Long count = result.get(msg);
                        if (count==null) {
                            count = 0L;
                        }
                        result.put(msg, ++count);
                    }

                    @Override
                    public Map<String, Long> close() {
                        return result;
                    }
                };
                return eventListener;
            }
        };

        this.aggregationListener = new PerEventTypeNameListener<Map<String, Long>>(listenerFactory);

        this.listener = new ErrorListener(aggregationListener);
    }

    @Override
    public void read(Event event) {
        // With errorsCSV off nothing is collected, and close writes no file.
        if (config.isErrorsCSV()) {
            listener.read(event);
        }
    }

    @Override
    public Object close() {
        if (config.isErrorsCSV()) {

            try {
                // Keys supply the type and name for each row; values map each normalized message
                // to its count.
                HashMap<Event, Map<String, Long>> aggregationResult = this.aggregationListener.close();

                BufferedWriter writer = new BufferedWriter(new FileWriter(new File(this.config.getTestDirectory(), "errors.csv")));
                writer.write("TYPE"); writer.write(separator);
                writer.write("NAME"); writer.write(separator);
                writer.write("ERRORS"); writer.write(separator);
                writer.write("ERROR_MESSAGE"); writer.newLine();

                // Row order follows HashMap iteration, so it is not stable between runs.
                for (Event event : aggregationResult.keySet()) {
                    Map<String, Long> perErrorMsgs = aggregationResult.get(event);
                    for (String errorMsg : perErrorMsgs.keySet()) {
                        writer.write(event.getType()); writer.write(separator);
                        writer.write(event.getName()); writer.write(separator+perErrorMsgs.get(errorMsg));writer.write(separator+errorMsg); writer.newLine();
                    }

                }
                writer.flush();
                writer.close();
            } catch (IOException e) {
                throw new RuntimeException("Failed to save errors", e);
            }
        }
        return true;
    }
}
