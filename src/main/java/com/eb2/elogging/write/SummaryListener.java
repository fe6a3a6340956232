/*
 * Feeds every event into a per-type-and-name aggregation and, on close, turns the aggregated
 * results into report files in the test directory. Each group gets an AggregatorToAggregationData
 * built by the constructor's factory. close first derives transactions-per-second from the
 * per-time-frame snapshots in aggregationEvents and stores the mean under "TPS" in each result. It
 * then writes the config, the statistics CSV, the ratios and the validation report, in that order.
 * The ratio calculator and the validator can be injected or are loaded lazily from Spring XML
 * files named in Config. Failures in the TPS, statistics, ratio and validation writers are printed
 * and swallowed, so one failed report does not stop the others.
 */
package com.eb2.elogging.write;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.EventBox;
import com.eb2.elogging.read.listener.EventListener;
import com.eb2.elogging.read.listener.EventListenerFactory;
import com.eb2.elogging.read.listener.PerEventTypeNameListener;
import com.eb2.elogging.read.listener.aggregate.buffer.BufferFactoryFacade;
import com.eb2.elogging.read.listener.aggregate.data.AggregatorToAggregationData;
import com.eb2.elogging.write.statistics.StatisticsCSVWriter;
import com.eb2.elogging.write.statistics.StatisticsRatioCalculator;
import com.eb2.elogging.write.statistics.validation.AggregationEventValidationResultsCSVWriter;
import com.eb2.elogging.write.statistics.validation.MatchingAggregationEventValidator;
import com.eb2.elogging.write.statistics.validation.ValidationResult;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TreeMap;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class SummaryListener implements EventListener<Object> {

    /**
     * This holds one aggregating listener per group, each created when that group's first event
     * arrives.
     */
    private final PerEventTypeNameListener<AggregationData> aggregationListener;
    private final Config config;
    private StatisticsRatioCalculator ratiocalculator;
    private MatchingAggregationEventValidator validator;

    /**
     * These are per-time-frame snapshots; each element must be an EventBox holding an
     * Event-to-AggregationData map, or the cast in calculateTPSStats fails.
     */
    private LinkedList<Event> aggregationEvents = new LinkedList<Event>();
    private Event firstEvent;
    private Event lastEvent;

    public SummaryListener(final Config config) {
        this.config = config;

        EventListenerFactory<AggregationData> listenerFactory = new EventListenerFactory<AggregationData>() {
            @Override
            public EventListener<AggregationData> createListener(Event firstEvent) {
                // The factory receives the first event of a group, gives the aggregator the shared
                // compressed buffer, and initializes it before returning it.
                AggregatorToAggregationData aggregatorToAggregationData = new AggregatorToAggregationData(config, firstEvent);
                aggregatorToAggregationData.setBufferFactory(BufferFactoryFacade.sharedCompressedBuffer());
                aggregatorToAggregationData.initialize();
                return aggregatorToAggregationData;
            }
        };
        aggregationListener = new PerEventTypeNameListener<AggregationData>(listenerFactory);
    }

    @Override
    public void read(Event event) {
        if (firstEvent == null) {
            // firstEvent is set only once per run, and close resets it so that a reused listener
            // records afresh.
            firstEvent = event;
        }
        lastEvent = event;
        aggregationListener.read(event);
    }

    @Override
    public Object close() {
        HashMap<Event, AggregationData> aggregationResult = aggregationListener.close();
        // TPS is computed first because it writes "TPS" into each AggregationData, which the
        // config, statistics, ratio and validation writers then receive.
        calculateTPS(aggregationResult);

        // Unlike the later writers, this call is not wrapped in a try block here, so an exception
        // from it leaves close before the statistics are written.
        writeConfig(aggregationResult);
        writeStatistics(aggregationResult);
        writeRatios(aggregationResult);
        validateStatistics(aggregationResult);

        firstEvent = null;
        return null;
    }

    private void calculateTPS(HashMap<Event, AggregationData> aggregationResult) {
        // The two variants differ only in how a frame without the event is counted, either as 0 or
        // skipped; see calculateTPSStats.
        HashMap<Event, DescriptiveStatistics> statsTimeGaps = calculateTPSStats(aggregationResult, true);
        HashMap<Event, DescriptiveStatistics> statsNoTimeGaps = calculateTPSStats(aggregationResult, false);

        writeStats(aggregationResult, statsNoTimeGaps, "tps.csv");
        writeStats(aggregationResult, statsTimeGaps, "tps-full.csv");

        for (Event event : aggregationResult.keySet()) {
            AggregationData data = aggregationResult.get(event);
            // The stored TPS ignores idle frames: for frames with CNT 5, none and 15 at a 1000 ms
            // interval, it is 10, while tps-full.csv averages 5, 0 and 15 to about 6.67.
            data.set("TPS", statsNoTimeGaps.get(event).getMean());
        }
    }

    /**
     * This writes one CSV row per event: the overall CNT from the aggregation result, then min,
     * mean, standard deviation, nine decile percentiles, the 99th percentile and the max of the
     * per-frame TPS values.
     */
    private void writeStats(HashMap<Event, AggregationData> aggregationResult, HashMap<Event, DescriptiveStatistics> countStats, String fileName) {
        StringBuilder report = new StringBuilder();
        report.append("type,name,CNT,MIN,AVG,ST_DEV,10th,20th,30th,40th,50th,60th,70th,80th,90th,99th,MAX");
        report.append("\n");
        for (Event event : aggregationResult.keySet()) {
            report.append(event.getType()).append(",");
            report.append(event.getName()).append(",");
            DescriptiveStatistics statistics = countStats.get(event);
            double min = statistics.getMin();
            double mean = statistics.getMean();
            double standardDeviation = statistics.getStandardDeviation();

            DecimalFormat decimalFormat = NumberFormatFactory.getDecimalFormat();
            // US symbols force "." as the decimal separator, so decimals never collide with the
            // CSV comma.
            decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
            report.append(decimalFormat.format(aggregationResult.get(event).get("CNT"))).append(",");
            report.append(decimalFormat.format(min)).append(",");
            report.append(decimalFormat.format(mean)).append(",");
            report.append(decimalFormat.format(standardDeviation)).append(",");
            // The loop runs for 10, 20 … 90, which gives nine columns that match the header's 10th
            // to 90th.
            for (double index = 10; index < 100; index += 10) {
                report.append(decimalFormat.format(statistics.getPercentile(index))).append(",");
            }
            report.append(decimalFormat.format(statistics.getPercentile(99))).append(",");
            double max = statistics.getMax();
            report.append(decimalFormat.format(max));
            report.append("\n");
        }
        try {
            FileWriter writer = new FileWriter(new File(config.getTestDirectory(), fileName));
            writer.write(report.toString());
            writer.flush();
            writer.close();
        } catch (IOException e) {
            // The error is only printed, so close continues to the remaining reports.
            e.printStackTrace();
        }
    }

    /**
     * Each per-frame value is the event's CNT divided by the aggregate interval and scaled by
     * 1000, so a CNT of 10 over a 2000 interval gives 5. When no frames are present, the
     * statistics stay empty and their mean is NaN.
     */
    private HashMap<Event, DescriptiveStatistics> calculateTPSStats(HashMap<Event, AggregationData> aggregationResult, boolean includeTimeGaps) {
        HashMap<Event, DescriptiveStatistics> countStats = new HashMap<Event, DescriptiveStatistics>();

        for (Event event : aggregationResult.keySet()) {
            DescriptiveStatistics descriptiveStatisticsPerEvent = countStats.get(event);
            if (descriptiveStatisticsPerEvent == null) {
                descriptiveStatisticsPerEvent = new DescriptiveStatistics();
                countStats.put(event, descriptiveStatisticsPerEvent);
            }
            for (Event eventPerTimeFrame : aggregationEvents) {
                EventBox<HashMap<Event, AggregationData>> eventBox = (EventBox<HashMap<Event, AggregationData>>) eventPerTimeFrame;
                HashMap<Event, AggregationData> box = eventBox.getBox();
                // The event is looked up in each frame's map by the same Event key that is used in
                // the overall result.
                AggregationData aggregationDataPerTimeFrame = box.get(event);
                if (aggregationDataPerTimeFrame != null) {
                    descriptiveStatisticsPerEvent.addValue(aggregationDataPerTimeFrame.get("CNT").doubleValue() / config.getAggregateInterval() * 1000d);
                } else if (includeTimeGaps) {
                    descriptiveStatisticsPerEvent.addValue(0);
                }
            }
        }
        return countStats;
    }

    private void validateStatistics(HashMap<Event, AggregationData> aggregationResult) {
        try {
            File validationConfigFile = config.getStatisticsValidationConfigFile();
            // An injected validator wins, and a config-file validator is loaded only once, when
            // the file is named and exists.
            if (validator == null && validationConfigFile != null && validationConfigFile.exists()) {
                validator = (MatchingAggregationEventValidator) getBean(validationConfigFile, "statisticsValidator");
            }
            if (validator != null) {
                ArrayList<ValidationResult<AggregationEvent>> validate = validator.validate(aggregationResult);
                // The CSV is both saved as validation.csv and echoed to standard output.
                String csv = new AggregationEventValidationResultsCSVWriter().toCSV(config, validate);
                FileWriter validationWriter = new FileWriter(new File(config.getTestDirectory(), "validation.csv"));
                validationWriter.write(csv);
                validationWriter.flush();
                validationWriter.close();
                System.out.println(csv);
            }
        } catch (Exception e) {
            System.err.println("Unable to write validation report");
            e.printStackTrace();
        }
    }

    private void writeRatios(HashMap<Event, AggregationData> aggregationResult) {
        try {
            File ratiosConfigFile = config.getRatiosCSVConfigFile();
            // As with the validator, an injected calculator is kept, and otherwise one is loaded
            // from the ratios config file when it exists.
            if (ratiocalculator == null && ratiosConfigFile != null && ratiosConfigFile.exists()) {
                ratiocalculator = (StatisticsRatioCalculator) getBean(ratiosConfigFile, "statisticsRatioCalculator");
            }
            if (ratiocalculator != null) {
                // Nesting TreeMaps orders the ratios input by type and then by name; an event
                // sharing a type and name with an earlier one replaces it.
                TreeMap<String, TreeMap<String, AggregationData>> resultsByTypeName = new TreeMap<String, TreeMap<String, AggregationData>>();
                for (Event event : aggregationResult.keySet()) {
                    TreeMap<String, AggregationData> resultsByName = resultsByTypeName.get(event.getType());
                    if (resultsByName == null) {
                        resultsByName = new TreeMap<String, AggregationData>();
                        resultsByTypeName.put(event.getType(), resultsByName);
                    }
                    resultsByName.put(event.getName(), aggregationResult.get(event));
                }
                FileWriter ratiosWriter = new FileWriter(new File(config.getTestDirectory(), "ratios.csv"));
                ratiosWriter.write(ratiocalculator.calculateRatios(resultsByTypeName));
                ratiosWriter.flush();
                ratiosWriter.close();
            }
        } catch (Exception e) {
            System.err.println("Unable to write ratios report");
            e.printStackTrace();
        }
    }

    /**
     * Reads a bean from a Spring XML file, given as a file: URL so that absolute paths work too.
     */
    private Object getBean(File springConfigFile, String name) {
        return new FileSystemXmlApplicationContext(springConfigFile.getAbsoluteFile().toURI().toString()).getBean(name);
    }

    private void writeStatistics(HashMap<Event, AggregationData> aggregationResult) {
        try {
            // The statistics CSV is produced only when Config enables it; prepareCSV does the
            // writing.
            if (config.isStatisticsCSV()) {
                StatisticsCSVWriter statisticsCSVWriter = new StatisticsCSVWriter(config, aggregationResult);
                statisticsCSVWriter.prepareCSV();
            }
        } catch (Exception e) {
            System.err.print("Unable to write statistics");
            e.printStackTrace();
        }
    }

    private void writeConfig(HashMap<Event, AggregationData> aggregationResult) {
        ConfigWriter configWriter = new ConfigWriter(config);
        configWriter.writeConfig(aggregationResult);
    }

    public StatisticsRatioCalculator getRatiocalculator() {
        return ratiocalculator;
    }

    public void setRatiocalculator(StatisticsRatioCalculator ratiocalculator) {
        this.ratiocalculator = ratiocalculator;
    }

    public MatchingAggregationEventValidator getValidator() {
        return validator;
    }

    public void setValidator(MatchingAggregationEventValidator validator) {
        this.validator = validator;
    }

    public LinkedList<Event> getAggregationEvents() {
        return aggregationEvents;
    }

    public void setAggregationEvents(LinkedList<Event> aggregationEvents) {
        this.aggregationEvents = aggregationEvents;
    }
}
