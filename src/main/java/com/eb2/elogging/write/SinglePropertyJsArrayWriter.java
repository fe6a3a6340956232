/*
 * Buffers incoming events and streams them into one JavaScript file that assigns an array to a
 * single property of an eLoggingCharts entry. read adds to eventsBuffer, and checkBuffer decides
 * when flushBuffer renders the whole buffer through the converter. The first flush opens the file
 * through getWriter and writes the assignment prefix, and each later flush first writes a comma.
 * close writes any remainder, ends the array with "];" and closes the file. directory and
 * converter must be set before the first flush.
 */
package com.eb2.elogging.write;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;
import com.eb2.elogging.writer.convert.ArrayConverter;
import com.eb2.elogging.writer.convert.EventToFileNameConverter;
import com.eb2.elogging.writer.convert.ToStringConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;

public class SinglePropertyJsArrayWriter implements EventListener<Object> {

    /**
     * Together with eventType, this picks the output file name and the chart key in the header,
     * and it labels the count printed on close.
     */
    private String eventName = "eventName";

    private String eventType = "eventType";
    /**
     * This is the name of the JavaScript property that the array is assigned to in the header
     * line.
     */
    private String eventWriteProperty = "property";
    private String fileSuffix = "";
    private File directory;
    private Writer fileWriter;
    /**
     * A write happens only once the buffer holds more events than this; the default of 0 writes on
     * every read.
     */
    private int bufferSize = 0;
    /**
     * This counts the events already written, and a nonzero value means a comma must come before
     * the next batch.
     */
    private int eventsCount = 0;

    private LinkedList<Event> eventsBuffer = new LinkedList<Event>();
    private ArrayConverter<Event> converter;

    @Override
    public void read(Event event) {
        eventsBuffer.add(event);
        checkBuffer();
    }

    private void checkBuffer() {
        // With bufferSize 3, the third event calls flushBuffer(3), which writes nothing because 3
        // is not above 3; the fourth event then writes all four in one batch.
        if (eventsBuffer.size() >= bufferSize) {
            flushBuffer(bufferSize);
        }
    }

    private void flushBuffer(int minSize) {
        int size = eventsBuffer.size();
        if (size > minSize) {
            Writer writer = getWriter();

            try {
                if (eventsCount > 0) {
                    writer.append(',');
                }
                // The whole buffer is rendered as one chunk, so a batch is either appended in full
                // or, on IOException, not counted.
                writer.append(converter.list(eventsBuffer));
                eventsCount += size;
                // The buffer is cleared only after a successful append, so events from a failed
                // write stay buffered.
                eventsBuffer.clear();
            } catch (IOException e) {
                throw new RuntimeException("Failed to store events", e);
            }
        }
    }

    private Writer getWriter() {
        if (fileWriter == null) {
            try {
                // The file is opened on first use in directory, with the platform default charset,
                // and named from the type, the name and fileSuffix with a ".js" extension.
                fileWriter = new OutputStreamWriter(new FileOutputStream(new File(directory, EventToFileNameConverter.getFileName(eventType, eventName) + fileSuffix + ".js")));
                String name = String.format("eLoggingCharts['tests']['%s']['type'][%s][%s]", directory.getName(), new ToStringConverter().toStringValue(eventType), new ToStringConverter().toStringValue(eventName));
                fileWriter.append(name).append(".").append(eventWriteProperty).append(" = [");
            } catch (IOException e) {
                throw new RuntimeException("Failed to instantiate Writer, ", e);
            }
        }
        return fileWriter;
    }

    @Override
    public Object close() {
        // Opening the writer here gives buffered leftovers their header even when no flush has run
        // yet; if no event was ever read, no file is created.
        if (!eventsBuffer.isEmpty() && (fileWriter == null)) {
            getWriter();
        }
        if (fileWriter != null) {
            try {
                // A minimum of 0 writes any non-empty remainder before the closing bracket.
                flushBuffer(0);
                fileWriter.append("];");
                fileWriter.flush();
                fileWriter.close();
                System.out.println(eventName + " count:" + eventsCount);
            } catch (IOException e) {
                throw new RuntimeException("Failed to close Writer", e);
            }
        }

        return true;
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

    public String getEventWriteProperty() {
        return eventWriteProperty;
    }

    public void setEventWriteProperty(String eventWriteProperty) {
        this.eventWriteProperty = eventWriteProperty;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public File getDirectory() {
        return directory;
    }

    public void setDirectory(File directory) {
        this.directory = directory;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public ArrayConverter<Event> getConverter() {
        return converter;
    }

    public void setConverter(ArrayConverter<Event> converter) {
        this.converter = converter;
    }
}
