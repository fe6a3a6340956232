/*
 * Checks the ratio and validation reports twice: inside a parser run configured by
 * config/ratios.xml and config/validation.xml, and through the standalone main methods of
 * StatisticsRatioCalculator and MatchingAggregationEventValidator reading a run's statistics.csv.
 * Both paths must yield the rows in RATIOS and VALIDATIONS.
 */
package com.eb2.elogging.write.statistics;

import static com.eb2.elogging.ParserRun.read;
import static com.eb2.elogging.ParserRun.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.read.listener.filter.EventMatcher;
import com.eb2.elogging.write.statistics.validation.MatchingAggregationEventValidator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Ratio and validation reports, in a run and by the standalone tools.
 */
public class StatisticsReportsTest {

    /**
     * 8 shop against 3 purchase events give 8 / 3 = 2.667 and 3 / 8 = 0.375.
     */
    private static final String RATIOS = "name,fromType,fromName,toType,toName,fromCount,toCount,ratio,reverseRatio\n"
            + "Shop to Purchase,WEB_TP,ShoppingApi.shop,WEB_TP,ShoppingApi.purchase,8.0,3.0,2.667,0.375";

    /**
     * AVG 225 lies between 200 and 500, so Good, and 600 between 500 and 1000, so Warning; error
     * rates 2 / 8 = 25 and 1 / 3 = 33.333 lie above 10, so Error.
     */
    private static final String[] VALIDATIONS = {
        "Good,AVG,225,Execution time AVG,WEB_TP,ShoppingApi.shop,MIN < Excellent < 200 < Good < 500 < Warning < 1000 < Error < MAX,8,",
        "Warning,AVG,600,Execution time AVG,WEB_TP,ShoppingApi.purchase,",
        "Error,ErrorRate,25,Error rate validator,WEB_TP,ShoppingApi.shop,MIN < Excellent < 1 < Good < 5 < Warning < 10 < Error < MAX,8,",
        "Error,ErrorRate,33.333,Error rate validator,WEB_TP,ShoppingApi.purchase," };

    @Test
    public void runWritesRatiosOfTheMatchedPair() throws Exception {
        File testDirectory = run("ratios", "config.ratiosCSVConfigFile", new File("config/ratios.xml").getAbsolutePath());

        // Line separators are normalised because the ratio file is written with the platform
        // separator.
        assertEquals(RATIOS, read(new File(testDirectory, "ratios.csv")).replace(System.getProperty("line.separator"), "\n"));
        assertTrue(read(new File(testDirectory, "config.js")).contains("ratiosCSV:true"));
    }

    @Test
    public void matcherWithoutMatchGivesItsNullRow() {
        // No event has type NONE, so the matcher finds no pair.
        RatioMatcher nothing = new RatioMatcher(new EventMatcher("NONE", ".*"), new EventMatcher(".*", ".*"));
        nothing.setName("Nothing");
        StatisticsRatioCalculator calculator = new StatisticsRatioCalculator();
        calculator.setRatioMatchers(Arrays.asList(nothing));

        // An unmatched ratio still yields a row, with null types and names and zero counts and
        // ratios.
        assertTrue(calculator.calculateRatios(new ArrayList<AggregationEvent>())
                .endsWith("Nothing,null,null,null,null,0,0,0,0"));
    }

    @Test
    public void runWritesValidationOfEachMatchedEvent() throws Exception {
        File testDirectory = run("validation", "config.statistics.validation.config.file", "config/validation.xml");

        String validation = read(new File(testDirectory, "validation.csv"));
        assertTrue(validation.startsWith("Severity,Category,Value,ValidatorName,EventType,EventName,Criteria,CNT,TPS,AVG,"));
        // A header plus one row per event for each of the two validators, 2 × 2 = 4.
        assertEquals(5, validation.split(System.getProperty("line.separator")).length);
        for (String row : VALIDATIONS) {
            assertTrue(row, validation.contains(row));
        }
    }

    @Test
    public void standaloneToolsReadTheStatisticsOfARun() throws Exception {
        File statistics = new File(run("standalone"), "statistics.csv");
        // The standalone tools take their files from system properties, cleared in finally so
        // later runs do not pick them up.
        try {
            System.setProperty("inputFile", statistics.getPath());
            System.setProperty("configFile", "config/ratios.xml");
            System.setProperty("outputFile", "target/standalone-ratios.csv");
            StatisticsRatioCalculator.main(new String[0]);
            System.setProperty("configFile", "config/validation.xml");
            System.setProperty("outputFile", "target/standalone-validation.csv");
            MatchingAggregationEventValidator.main(new String[0]);
        } finally {
            System.clearProperty("inputFile");
            System.clearProperty("configFile");
            System.clearProperty("outputFile");
        }

        assertEquals(RATIOS, read(new File("target/standalone-ratios.csv")).replace(System.getProperty("line.separator"), "\n"));
        String validation = read(new File("target/standalone-validation.csv"));
        for (String row : VALIDATIONS) {
            assertTrue(row, validation.contains(row));
        }
    }
}
