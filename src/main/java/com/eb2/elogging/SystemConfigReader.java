/*
 * Builds a Config from three layers applied in order: a properties file, then JVM system
 * properties under the same config.* keys, then older short-named system properties. All three
 * layers write into the same Config instance, so a later layer overrides what an earlier one set.
 * Property keys are matched to Config setters through the ConfigProperty annotation, which is read
 * by reflection.
 */
package com.eb2.elogging;

import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.ConfigProperty;
import com.eb2.elogging.model.TimeStamp;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Properties;

public class SystemConfigReader {

    public static Config initialize() throws Exception {
        return new SystemConfigReader().readConfig();
    }

    /**
     * The file defaults to config/config.properties relative to the working directory, and
     * -Dconfig.file replaces it. A missing file is skipped without notice, but a file that exists
     * and cannot be read throws.
     */
    public Config readConfig() throws Exception {
        Config config = new Config();
        String configFileName = System.getProperty("config.file");
        if (configFileName != null) {
            config.setConfigFile(new File(configFileName));
        }
        if (config.getConfigFile().exists()) {
            Properties properties = new Properties();
            FileInputStream input = new FileInputStream(config.getConfigFile());
            // The stream is closed in finally, so it is released even when load throws.
            try {
                properties.load(input);
            } finally {
                input.close();
            }
            readConfigFromProperties(config, properties);
        }
        // System properties are applied second, so -Dconfig.testName=x wins over testName in the
        // file.
        readConfigFromProperties(config, System.getProperties());
        readLegacySystemProperties(config);
        return config;
    }

    /**
     * Unlike the reflective path, the exclusion lists here are added to the existing sets, while
     * aggregationTypes is cleared and refilled in place. A non-numeric interval throws
     * NumberFormatException, but an unparsable date only prints to stderr and leaves the earlier
     * value.
     */
    public void readLegacySystemProperties(Config config) {
        String srcFileNames = System.getProperty("srcFile");
        String srcTestName = System.getProperty("srcTestName");

        String aggregateInterval = System.getProperty("interval");
        String excludedEventTypes = System.getProperty("excludedEventTypes");
        String excludedEventNames = System.getProperty("excludedEventNames");
        String aggregationTypes = System.getProperty("aggregationTypes");
        String startDate = System.getProperty("startDate");
        String endDate = System.getProperty("endDate");
        String statisticsCSV = System.getProperty("statisticsCSV");

        if (aggregateInterval != null) {
            config.setAggregateInterval(Long.parseLong(aggregateInterval));
        }

        if (srcFileNames != null) {
            config.setInputFile(srcFileNames);
        }

        if (srcTestName != null) {
            config.setTestName(srcTestName);
        }

        if (statisticsCSV != null) {
            // The check is case-sensitive here: only the exact text true enables the flag, so TRUE
            // turns it off.
            config.setStatisticsCSV("true".equals(statisticsCSV));
        }

        if (excludedEventTypes != null) {
            String[] excludes = excludedEventTypes.split(";");
            for (String exclude : excludes) {
                config.getExcludedEventTypes().add(exclude);
            }
        }

        if (excludedEventNames != null) {
            String[] excludes = excludedEventNames.split(";");
            for (String exclude : excludes) {
                config.getExcludedEventNames().add(exclude);
            }
        }

        if (aggregationTypes != null) {
            LinkedList<String> types = config.getAggregationTypes();
            types.clear();
            String[] aggTypes = aggregationTypes.split(";");
            for (String aggType : aggTypes) {
                types.add(aggType);
            }
        }

        // Empty strings are skipped, so -DstartDate= leaves the date as it was.
        if (startDate != null && !"".equals(startDate)) {
            try {
                config.setStartDate(new TimeStamp(startDate));
            } catch (RuntimeException e) {
                // TODO log it
                System.err.println("Unable to parse startDate: " + startDate + " " + e.getMessage());
            }
        }

        if (endDate != null && !"".equals(endDate)) {
            try {
                config.setEndDate(new TimeStamp(endDate));
            } catch (RuntimeException e) {
                // TODO log it
                System.err.println("Unable to parse endDate: " + endDate + " " + e.getMessage());
            }
        }
    }

    /**
     * Walks each method declared on Config and, for each one annotated with ConfigProperty whose
     * key is present in properties, invokes it with the raw value. Every annotated setter takes a
     * String, so a non-String value fails with IllegalArgumentException. An exception thrown
     * inside a setter, such as a bad number, surfaces as InvocationTargetException.
     */
    public void readConfigFromProperties(Config config, Properties properties)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        for (Method method : Config.class.getDeclaredMethods()) {
            method.setAccessible(true);
            ConfigProperty configProperty = method.getAnnotation(ConfigProperty.class);
            if (configProperty != null) {
                Object value = properties.get(configProperty.propertyName());
                if (value != null) {
                    method.invoke(config, value);
                }
            }
        }
    }

}
