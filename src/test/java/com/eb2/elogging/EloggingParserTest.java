/*
 * Runs the parser end to end through ParserRun on the sample log and checks what lands in each
 * test folder: one CSV per event with a row per interval, the run summary files, the error report,
 * the gzip input path and the handling of a line that cannot be parsed. Each test passes its own
 * test name, so ParserRun clears and fills a separate folder under target/tests and no test reads
 * another test's output.
 */
package com.eb2.elogging;

import static com.eb2.elogging.ParserRun.read;
import static com.eb2.elogging.ParserRun.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/**
 * The core jobs of a run through config/elogging.xml: per interval files, summary and error report.
 */
public class EloggingParserTest {

    /**
     * Column header of the per-interval CSVs; statistics.csv uses the same columns with type and
     * name in place of Date and Time.
     */
    private static final String HEADER = "Date,Time,CNT,TPS,AVG,ST_DEV,10th,20th,30th,40th,50th,60th,70th,80th,90th,95th,99th,MAX,ERR\n";

    @Test
    public void writesOneCsvPerEventWithARowPerInterval() throws Exception {
        // With the default 60000 ms interval each row covers one minute, and TPS is the count over
        // 60 seconds, e.g. 4 events give 4 / 60 = 0.067.
        File testDirectory = run("csv");

        assertEquals(HEADER
                + "2013-06-11,10:01:00,4,0.067,250,111.803,100,100,100,200,200,200,300,300,400,400,400,400,1\n"
                + "2013-06-11,10:02:00,2,0.033,200,50,150,150,150,150,150,150,150,250,250,250,250,250,1\n"
                + "2013-06-11,10:03:00,2,0.033,200,150,50,50,50,50,50,50,50,350,350,350,350,350,0\n",
                read(new File(testDirectory, "WEB_TP_ShoppingApi_shop_AGG.csv")));
        assertEquals(HEADER
                + "2013-06-11,10:01:00,1,0.017,400,0,400,400,400,400,400,400,400,400,400,400,400,400,0\n"
                + "2013-06-11,10:02:00,1,0.017,600,0,600,600,600,600,600,600,600,600,600,600,600,600,1\n"
                + "2013-06-11,10:03:00,1,0.017,800,0,800,800,800,800,800,800,800,800,800,800,800,800,0\n",
                read(new File(testDirectory, "WEB_TP_ShoppingApi_purchase_AGG.csv")));
    }

    @Test
    public void readsGzippedLogTheSameAsPlain() throws Exception {
        // The compressed copy holds the sample log byte for byte, so any difference in output can
        // only come from the reading path.
        File gz = new File("target/sample.log.gz");
        GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(gz));
        out.write(Files.readAllBytes(Paths.get(ParserRun.SAMPLE_LOG)));
        out.close();

        File plain = run("plain");
        // Later name and value pairs override ParserRun's defaults, so only the input file differs
        // between the two runs.
        File gzipped = run("gzipped", "config.inputFile", gz.getPath());

        assertEquals(read(new File(plain, "WEB_TP_ShoppingApi_shop_AGG.csv")),
                read(new File(gzipped, "WEB_TP_ShoppingApi_shop_AGG.csv")));
        assertEquals(read(new File(plain, "statistics.csv")), read(new File(gzipped, "statistics.csv")));
    }

    @Test
    public void arrayConversionWritesTheIntervalsAsJsArray() throws Exception {
        // With the Array conversion no CSV is written and the same figures go unrounded into a
        // JavaScript assignment, so TPS shows as 1 / 60 = 0.016666666666666666 and counts as
        // doubles.
        File testDirectory = run("array", "config.conversionType", "Array");

        assertTrue(!new File(testDirectory, "WEB_TP_ShoppingApi_shop_AGG.csv").exists());
        assertEquals("eLoggingCharts['tests']['array']['type']['WEB_TP']['ShoppingApi.purchase'].AGG = ["
                + "['10:01:00',[1.0,0.016666666666666666,400.0,0.0,400.0,400.0,400.0,400.0,400.0,400.0,400.0,400.0,400.0,400.0,400.0,400.0,0.0]],"
                + "['10:02:00',[1.0,0.016666666666666666,600.0,0.0,600.0,600.0,600.0,600.0,600.0,600.0,600.0,600.0,600.0,600.0,600.0,600.0,1.0]],"
                + "['10:03:00',[1.0,0.016666666666666666,800.0,0.0,800.0,800.0,800.0,800.0,800.0,800.0,800.0,800.0,800.0,800.0,800.0,800.0,0.0]]];",
                read(new File(testDirectory, "WEB_TP_ShoppingApi_purchase_AGG.js")));
    }

    @Test
    public void writesTheRunSummary() throws Exception {
        File testDirectory = run("summary");

        String statistics = read(new File(testDirectory, "statistics.csv"));
        assertTrue(statistics.startsWith("type,name,CNT,TPS,AVG,ST_DEV,10th,20th,30th,40th,50th,60th,70th,80th,90th,95th,99th,MAX,ERR\n"));
        // Summary rows cover the whole run: 8 events over the three one-minute intervals give 8 /
        // 180 = 0.044, and ERR 2 is the sum of the per-interval ERR values 1, 1 and 0.
        assertTrue(statistics.contains("WEB_TP,ShoppingApi.shop,8,0.044,225,114.564,50,100,100,150,200,250,300,300,350,400,400,400,2\n"));
        assertTrue(statistics.contains("WEB_TP,ShoppingApi.purchase,3,0.017,600,163.299,400,400,400,400,600,600,600,600,800,800,800,800,1\n"));
        // A header plus one row per event, so no further row may appear.
        assertEquals(3, statistics.split("\n").length);

        String tps = read(new File(testDirectory, "tps.csv"));
        assertTrue(tps.contains("WEB_TP,ShoppingApi.shop,8,0.033,0.044,0.019,0.033,0.033,0.033,0.033,0.033,0.047,0.06,0.067,0.067,0.067,0.067\n"));
        assertTrue(read(new File(testDirectory, "tps-full.csv")).contains("WEB_TP,ShoppingApi.purchase,3,0.017,0.017,0,"));

        String config = read(new File(testDirectory, "config.js"));
        // The interval in config.js is the default 60000 ms and the test name is the one ParserRun
        // sets.
        assertTrue(config.startsWith("eLoggingCharts['tests']['summary']={eventTypes:['WEB_TP'],config:{interval:60000,testName:'summary'"));
        assertTrue(config.contains("'ShoppingApi.shop':{fileName:'WEB_TP_ShoppingApi_shop'}"));
    }

    @Test
    public void countsErrorMessagesWithMaskedIds() throws Exception {
        File testDirectory = run("errors");

        String errors = read(new File(testDirectory, "errors.csv"));
        assertTrue(errors.startsWith("TYPE|NAME|ERRORS|ERROR_MESSAGE\n"));
        // The counts match the summary's ERR totals, 2 for shop and 1 for purchase; ids inside the
        // messages are masked, so messages that differ only by id share one row.
        assertTrue(errors.contains("WEB_TP|ShoppingApi.shop|2|Session expired @xxxxxxxx for user\n"));
        assertTrue(errors.contains("WEB_TP|ShoppingApi.purchase|1|Payment refused @xxxxxxxx by bank\n"));
        // A header plus one row per type, name and masked message.
        assertEquals(3, errors.split("\n").length);
    }

    @Test
    public void reportsAndSkipsALineThatCannotBeParsed() throws Exception {
        File log = ParserRun.write(new File("target/broken.log"),
                "MON|2013-06-11 10:00:05.120|WEB_TP|ShoppingApi.shop|srv1|s1|||||100\n"
                + "MON|2013-06-11 10:00:06.120|WEB_TP|ShoppingApi.shop|srv1|s1|||||slow\n"
                + "MON|2013-06-11 10:00:07.120|WEB_TP|ShoppingApi.shop|srv1|s1|||||300\n");
        // System.err is swapped for an in-memory stream to capture the parser's report and
        // restored in finally, so later tests write to the real stream even if the run throws.
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors, true));
        File testDirectory;
        try {
            testDirectory = run("broken", "config.inputFile", log.getPath());
        } finally {
            System.setErr(err);
        }

        assertTrue(errors.toString().contains("Failed to read line: MON|2013-06-11 10:00:06.120"));
        // Only the 100 and 300 lines count: 2 events, AVG (100 + 300) / 2 = 200, ST_DEV 100, TPS 2
        // / 60 = 0.033, so the run goes on past the bad line.
        assertTrue(read(new File(testDirectory, "statistics.csv")).contains("WEB_TP,ShoppingApi.shop,2,0.033,200,100,"));
    }
}
