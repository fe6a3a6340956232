/*
 * Checks where input comes from and which setting wins. One test lays out dated log files in a
 * logs and an archive folder and lets InputSourceDailyDiscovery pick the days of the date range,
 * also under a non-UTC default time zone; the other stacks a properties file, config.* system
 * properties and legacy names and checks the resulting interval, test name and outputs.
 */
package com.eb2.elogging;

import static com.eb2.elogging.ParserRun.read;
import static com.eb2.elogging.ParserRun.run;
import static com.eb2.elogging.ParserRun.write;
import static com.eb2.elogging.ParserRun.xmlCopy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/**
 * Daily input discovery and the settings' order, as README shows them.
 */
public class InputAndSettingsTest {

    /**
     * Replaces the config property in the XML with an input source that searches both folders for
     * names matching eLoggingServer.$DATE followed by anything, then sets config again after it.
     */
    static final String DAILY_INPUT = "<property name=\"inputSource\">\n"
            + "    <bean class=\"com.eb2.elogging.read.InputSourceDailyDiscovery\">\n"
            + "        <property name=\"folder\" value=\"target/daily/logs\"/>\n"
            + "        <property name=\"archiveFolder\" value=\"target/daily/archive\"/>\n"
            + "        <property name=\"fileNamePattern\" value=\"eLoggingServer\\.$DATE.*\"/>\n"
            + "    </bean>\n"
            + "</property>\n"
            + "<property name=\"config\" ref=\"config\"/>";

    /**
     * One log line; the first argument is the day of June 2013, the second the last field's value.
     */
    private static final String LINE = "MON|2013-06-%s 10:00:05.120|WEB_TP|ShoppingApi.shop|srv1|s1|||||%s\n";

    @Test
    public void readsTheFilesOfEachDayInTheRangeFromBothFolders() throws Exception {
        // Clears the earlier layout so files from a previous run cannot match.
        ParserRun.delete(new File("target/daily"));
        write(new File("target/daily/logs/eLoggingServer.2013-06-11.log"), String.format(LINE, "11", "200"));
        write(new File("target/daily/logs/eLoggingServer.2013-06-12.log"), String.format(LINE, "12", "900"));
        // Its prefix differs, so the pattern must skip it although its day is in range.
        write(new File("target/daily/logs/other.2013-06-11.log"), String.format(LINE, "11", "900"));
        // The 9th and the 12th lie outside the range, so their 900 values must not reach the
        // statistics.
        write(new File("target/daily/archive/eLoggingServer.2013-06-09.log"), String.format(LINE, "09", "900"));
        // The archived day is gzipped, so discovery has to pick up .log.gz files too.
        GZIPOutputStream archived = new GZIPOutputStream(new FileOutputStream(
                write(new File("target/daily/archive/eLoggingServer.2013-06-10.log.gz"), "")));
        archived.write(String.format(LINE, "10", "100").getBytes("UTF-8"));
        archived.close();

        File testDirectory = run("daily", "config.xml.file",
                xmlCopy("daily.xml", "<property name=\"config\" ref=\"config\"/>", DAILY_INPUT),
                "config.startDate", "2013-06-10 00:00:00", "config.endDate", "2013-06-11 23:59:59");

        // Only the 10th from the archive and the 11th from the logs folder are listed, in that
        // order.
        assertTrue(read(new File(testDirectory, "config.js")).contains("inputFile:['"
                + new File("target/daily/archive/eLoggingServer.2013-06-10.log.gz").getPath() + "','"
                + new File("target/daily/logs/eLoggingServer.2013-06-11.log").getPath() + "']"));
        // Two events, 100 and 200, give AVG 150 and ST_DEV 50; any 900 line would raise both.
        assertTrue(read(new File(testDirectory, "statistics.csv")).contains("WEB_TP,ShoppingApi.shop,2,0.017,150,50,100,"));

        // outside UTC a range on two local days that is one UTC day still reads both days
        TimeZone zone = TimeZone.getDefault();
        // The default zone changes only inside try and finally restores it, so other tests keep
        // their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // Reuses target/daily.xml written by the first run, so that run must come first; Tokyo
            // is UTC+9, so 23:00 on the 10th to 08:00 on the 11th is 14:00 to 23:00 UTC on the
            // 10th.
            testDirectory = run("dailyTokyo", "config.xml.file", new File("target/daily.xml").getPath(),
                    "config.startDate", "2013-06-10 23:00:00", "config.endDate", "2013-06-11 08:00:00");
        } finally {
            TimeZone.setDefault(zone);
        }
        assertTrue(read(new File(testDirectory, "config.js")).contains(
                new File("target/daily/logs/eLoggingServer.2013-06-11.log").getPath()));
    }

    @Test
    public void systemPropertiesOverrideTheConfigFileAndLegacyOnesApplyLast() throws Exception {
        File configFile = write(new File("target/settings.properties"), "config.testName=fromFile\n"
                + "config.aggregationTypes=CNT;MAX\n"
                + "config.aggregateInterval=120000\n"
                + "config.errorsCSV=false\n");

        // The config.* property 90000 overrides the file's 120000 and the legacy interval 30000
        // applies last, so 30000 wins; the test name from ParserRun also beats the file's
        // fromFile.
        File testDirectory = run("settings", "config.file", configFile.getPath(),
                "config.aggregateInterval", "90000", "interval", "30000", "startDate", "");

        assertFalse(new File(ParserRun.TESTS_DIRECTORY, "fromFile").exists());
        // errorsCSV=false from the file turns the error report off.
        assertFalse(new File(testDirectory, "errors.csv").exists());
        assertTrue(read(new File(testDirectory, "config.js")).contains("config:{interval:30000,testName:'settings',aggregationTypes:['CNT','MAX']"));
        // Thirty-second rows with only the file's CNT and MAX; the 10:02:00 row shows an interval
        // without events is still written, as 0,0.
        assertEquals("Date,Time,CNT,MAX\n"
                + "2013-06-11,10:00:30,2,200\n"
                + "2013-06-11,10:01:00,2,400\n"
                + "2013-06-11,10:01:30,2,250\n"
                + "2013-06-11,10:02:00,0,0\n"
                + "2013-06-11,10:02:30,1,50\n"
                + "2013-06-11,10:03:00,1,350\n",
                read(new File(testDirectory, "WEB_TP_ShoppingApi_shop_AGG.csv")));
    }
}
