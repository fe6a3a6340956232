/*
 * Writes config.js, a single JavaScript assignment that describes the test: its event types, its
 * run settings, and for each type and name the data file and optionally summary statistics.
 * writeConfig first regroups the aggregation result by event type. It then builds nested
 * LinkedHashMaps of already-rendered string values and renders each level with
 * JSONConverter.convertToJSON, innermost first. Values put into these maps are final JavaScript
 * text, so strings are quoted by the caller while numbers and booleans stay bare.
 */
package com.eb2.elogging.write;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.writer.convert.EventToFileNameConverter;
import com.eb2.elogging.writer.convert.JSONConverter;
import com.eb2.elogging.writer.convert.JsArrayConverter;
import com.eb2.elogging.writer.convert.ToStringConverter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * writes the config
 */
public class ConfigWriter {

    private final Config config;

    private JsArrayConverter<Object> arrayConverter = new JsArrayConverter(new ToStringConverter());

    public ConfigWriter(Config configuration) {
        super();
        this.config = configuration;
    }

    /**
     * Returns true on success; any IOException while creating or writing the file becomes a
     * RuntimeException.
     */
    public Object writeConfig(HashMap<Event, AggregationData> aggregationResult) {

        try {
            LinkedHashMap<String, String> mainNodeProps = new LinkedHashMap<String, String>();


            String testName = config.getTestName();
            // FileWriter creates config.js in the test directory, or truncates it if it already
            // exists.
            FileWriter writer = new FileWriter(new File(this.config.getTestDirectory(), "config.js"));

            String testsN = "eLoggingCharts" + JSONConverter.property("tests");

            HashSet<String> eventTypes = new HashSet<String>();
            HashMap<String, HashSet<String>> eventNamesByType = new HashMap<String, HashSet<String>>();

            HashMap<String, HashMap<String, AggregationData>> eventTypeNameToData = new HashMap<String, HashMap<String, AggregationData>>();

            // divide into components
            for (Event event : aggregationResult.keySet()) {
                // Builds a map from type to name to AggregationData. If two keys share both type
                // and name, the one iterated last wins, because put replaces the earlier value.
                String type = event.getType();
                eventTypes.add(type);
                HashSet<String> hashSet = eventNamesByType.get(type);
                if (hashSet==null) {
                    hashSet = new HashSet<String>();
                    eventNamesByType.put(type, hashSet);
                }
                hashSet.add(event.getName());

                HashMap<String, AggregationData> byTypeMapping = eventTypeNameToData.get(type);
                if (byTypeMapping==null) {
                    byTypeMapping = new HashMap<String, AggregationData>();
                    eventTypeNameToData.put(type, byTypeMapping);
                }
                byTypeMapping.put(event.getName(), aggregationResult.get(event));
            }

            // eventTypes is a HashSet, so the order of this array, and of the per-type entries
            // below, is not fixed.
            mainNodeProps.put("eventTypes", arrayConverter.convert((Collection) eventTypes));

            mainNodeProps.put("config", prepareConfig());

            LinkedHashMap<String, String> typesProps = new LinkedHashMap<String, String>();
            for (String key : eventTypes) {
                LinkedHashMap<String, String> typeProps = new LinkedHashMap<String, String>();

                HashMap<String, AggregationData> aggregationDataPerName = eventTypeNameToData.get(key);
                typeProps.put("eventNames", arrayConverter.convert((Collection) aggregationDataPerName.keySet()));
                for (String eventName : aggregationDataPerName.keySet()) {
                    LinkedHashMap<String, String> eventProps = new LinkedHashMap<String, String>();
                    // Uses the same EventToFileNameConverter.getFileName call as the event
                    // writers, without their suffix and extension.
                    String fileName = new ToStringConverter().toStringValue(EventToFileNameConverter.getFileName(key, eventName));

                    AggregationData data = aggregationDataPerName.get(eventName);

                    eventProps.put("fileName", fileName);
                    // Statistics are embedded only when statisticsCSV is off.
                    if (!this.config.isStatisticsCSV()) {
                        eventProps.put("statistics",prepareAggregationData(data));
                    }

                    typeProps.put(new ToStringConverter().toStringValue(eventName), JSONConverter.convertToJSON(eventProps));
                }

                typesProps.put(new ToStringConverter().toStringValue(key), JSONConverter.convertToJSON(typeProps));
            }
            mainNodeProps.put("type", JSONConverter.convertToJSON(typesProps));

            // The whole object is passed with testsN and testName to JSONConverter.assignProperty,
            // giving one assignment statement.
            writer.append(JSONConverter.assignProperty(testsN, testName, JSONConverter.convertToJSON(mainNodeProps)));
            writer.flush();
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException("Failed to save config", e);
        }
        return true;
    }

    /**
     * Emits one entry per configured aggregation type, in config order; a null value becomes the
     * text null through string concatenation.
     */
    private String prepareAggregationData(AggregationData data) {
        LinkedHashMap<String, String> configProperties = new LinkedHashMap<String, String>();
        for (String type : config.getAggregationTypes()) {
            configProperties.put(type, "" + data.get(type));
        }
        return JSONConverter.convertToJSON(configProperties);
    }

    /**
     * Text values are wrapped in single quotes here, while interval, the flags and generationTime
     * are left bare so they stay numbers and booleans. generationTime is
     * System.currentTimeMillis() minus config.getStartTime().
     */
    private String prepareConfig() {
        LinkedHashMap<String, String> configProperties = new LinkedHashMap<String, String>();

        configProperties.put("interval", config.getAggregateInterval()+"");
        configProperties.put("testName", "'" + config.getTestName() + "'");
        configProperties.put("aggregationTypes", arrayConverter.convert((Collection) config.getAggregationTypes()));
        configProperties.put("conversionType", "'" + config.getConversionType() + "'");

        configProperties.put("inputFile", arrayConverter.convert((Collection) config.getInputFile()));
        configProperties.put("generationTime",(System.currentTimeMillis() - config.getStartTime())+"");

        configProperties.put("excludedEventTypes", arrayConverter.convert((Collection) config.getExcludedEventTypes()));
        configProperties.put("excludedEventNames", arrayConverter.convert((Collection) config.getExcludedEventNames()));

        configProperties.put("statisticsCSV", config.isStatisticsCSV()+"");
        configProperties.put("errorsCSV", config.isErrorsCSV()+"");

        File ratiosCSVConfigFile = config.getRatiosCSVConfigFile();
        // ratiosCSV and its file path are added only when the file is configured and exists;
        // otherwise both keys are absent rather than false.
        if (ratiosCSVConfigFile!=null && ratiosCSVConfigFile.exists()) {
            configProperties.put("ratiosCSV", "true");
            configProperties.put("ratiosCSVConfigFile", "'" + ratiosCSVConfigFile.getPath() + "'");
        }
        return JSONConverter.convertToJSON(configProperties);
    }

    private void writeStatsProperty(FileWriter writer, String root, String name, Long value) throws IOException {
        String valueStr = value + "";
        writer.append(JSONConverter.assignProperty(root, name, valueStr));
    }

}
