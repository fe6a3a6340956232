/*
 * Checks the ways events are dropped, renamed or grouped before they are aggregated: by the
 * excluded type and name settings, by a start and end date, and by validator and grouper beans
 * spliced into a copy of config/elogging.xml through ParserRun.xmlCopy. The assertions rely on the
 * sample log's figures, the same ones EloggingParserTest checks.
 */
package com.eb2.elogging;

import static com.eb2.elogging.ParserRun.read;
import static com.eb2.elogging.ParserRun.run;
import static com.eb2.elogging.ParserRun.xmlCopy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * Exclusions, date range, rename and exclude rules and event groups, as README shows them.
 */
public class FilteringTest {

    /**
     * Validator list for the empty list in the XML: the first bean excludes every event whose name
     * ends in .purchase, the second renames WEB_TP events named ShoppingApi.something to the part
     * after the dot, so ShoppingApi.shop becomes shop.
     */
    static final String RULES = "<list>\n"
            + "    <bean class=\"com.eb2.elogging.read.listener.filter.EventValidator\">\n"
            + "        <constructor-arg>\n"
            + "            <bean class=\"com.eb2.elogging.read.listener.filter.EventMatcher\">\n"
            + "                <constructor-arg value=\".*\"/>\n"
            + "                <constructor-arg value=\".*\\.purchase\"/>\n"
            + "            </bean>\n"
            + "        </constructor-arg>\n"
            + "        <constructor-arg value=\"EXCLUDE\"/>\n"
            + "    </bean>\n"
            + "    <bean class=\"com.eb2.elogging.read.listener.filter.RenameValidator\">\n"
            + "        <property name=\"eventMatcher\">\n"
            + "            <bean class=\"com.eb2.elogging.read.listener.filter.EventMatcher\">\n"
            + "                <constructor-arg value=\"WEB_TP\"/>\n"
            + "                <constructor-arg value=\"ShoppingApi\\..*\"/>\n"
            + "            </bean>\n"
            + "        </property>\n"
            + "        <property name=\"nameReplacements\">\n"
            + "            <list>\n"
            + "                <bean class=\"com.eb2.elogging.model.StringNoReplacement\">\n"
            + "                    <property name=\"pattern\" value=\"ShoppingApi\\.(.*)\"/>\n"
            + "                    <property name=\"replacement\" value=\"$1\"/>\n"
            + "                </bean>\n"
            + "            </list>\n"
            + "        </property>\n"
            + "    </bean>\n"
            + "</list>";

    /**
     * Replaces the summary listener reference in the XML with a grouper built from a per type and
     * name listener, the summary listener and one group definition that puts every WEB_TP event
     * named ShoppingApi.* into a row named All.ShoppingApi with its type unchanged; the trailing
     * reference keeps the summary listener itself in place.
     */
    static final String GROUPER = "<bean class=\"com.eb2.elogging.read.listener.aggregate.group.EventsGrouper\">\n"
            + "    <constructor-arg>\n"
            + "        <bean class=\"com.eb2.elogging.read.listener.PerEventTypeNameListener\">\n"
            + "            <constructor-arg>\n"
            + "                <bean class=\"com.eb2.elogging.read.listener.aggregate.AggregatorToAggregationDataFactory\">\n"
            + "                    <constructor-arg ref=\"config\"/>\n"
            + "                </bean>\n"
            + "            </constructor-arg>\n"
            + "        </bean>\n"
            + "    </constructor-arg>\n"
            + "    <constructor-arg ref=\"summaryListener\"/>\n"
            + "    <constructor-arg>\n"
            + "        <bean class=\"java.util.LinkedList\">\n"
            + "            <constructor-arg>\n"
            + "                <list>\n"
            + "                    <bean class=\"com.eb2.elogging.read.listener.aggregate.group.GroupDefinition\">\n"
            + "                        <property name=\"eventMatcher\">\n"
            + "                            <bean class=\"com.eb2.elogging.read.listener.filter.EventMatcher\">\n"
            + "                                <constructor-arg value=\"WEB_TP\"/>\n"
            + "                                <constructor-arg value=\"ShoppingApi\\..*\"/>\n"
            + "                            </bean>\n"
            + "                        </property>\n"
            + "                        <property name=\"typeReplacement\">\n"
            + "                            <bean class=\"com.eb2.elogging.model.StringNoReplacement\"/>\n"
            + "                        </property>\n"
            + "                        <property name=\"nameReplacement\">\n"
            + "                            <bean class=\"com.eb2.elogging.model.StringDirectReplacement\">\n"
            + "                                <constructor-arg value=\"All.ShoppingApi\"/>\n"
            + "                            </bean>\n"
            + "                        </property>\n"
            + "                    </bean>\n"
            + "                </list>\n"
            + "            </constructor-arg>\n"
            + "        </bean>\n"
            + "    </constructor-arg>\n"
            + "</bean>\n"
            + "<ref bean=\"summaryListener\"/>";

    @Test
    public void excludesEventTypesAndNames() throws Exception {
        // Both settings take a semicolon separated list of regular expressions, so .*\.purchase
        // drops every purchase event and WEB_.* drops the WEB_TP type.
        File byName = run("excludedNames", "config.excludedEventNames", "getOffers;.*\\.purchase");
        File byType = run("excludedTypes", "config.excludedEventTypes", "REQUEST;WEB_.*");

        assertTrue(new File(byName, "WEB_TP_ShoppingApi_shop_AGG.csv").exists());
        assertFalse(new File(byName, "WEB_TP_ShoppingApi_purchase_AGG.csv").exists());
        assertFalse(read(new File(byName, "statistics.csv")).contains("purchase"));
        // With every sample event excluded, statistics.csv holds only its header line.
        assertEquals(1, read(new File(byType, "statistics.csv")).split("\n").length);
    }

    @Test
    public void keepsOnlyEventsInTheDateRangeAndStopsReadingAfterIt() throws Exception {
        // The appended event at 10:01:40 lies inside the range but comes after later lines of the
        // file.
        File log = ParserRun.write(new File("target/late.log"), read(new File(ParserRun.SAMPLE_LOG))
                + "MON|2013-06-11 10:01:40.000|WEB_TP|ShoppingApi.shop|srv1|s12|||||999\n");

        File testDirectory = run("dateRange", "config.inputFile", log.getPath(),
                "config.startDate", "2013-06-11 10:01:00", "config.endDate", "2013-06-11 10:02:00");

        String statistics = read(new File(testDirectory, "statistics.csv"));
        // Count 2 and AVG 200 equal the 10:02:00 row of the per-interval CSV, so the 999 line was
        // never read; had it been, the count would be 3.
        assertTrue(statistics.contains("WEB_TP,ShoppingApi.shop,2,0.033,200,50,150,150,150,150,150,150,150,250,250,250,250,250,1\n"));
        assertTrue(statistics.contains("WEB_TP,ShoppingApi.purchase,1,0.017,600,"));
    }

    @Test
    public void excludesAndRenamesByTheRulesOfTheXml() throws Exception {
        // The empty validator list in the XML is swapped for RULES.
        File testDirectory = run("rules", "config.xml.file", xmlCopy("rules.xml", "<list/>", RULES));

        // Only the renamed file exists, so the rename takes effect before output file names are
        // built.
        assertTrue(new File(testDirectory, "WEB_TP_shop_AGG.csv").exists());
        assertFalse(new File(testDirectory, "WEB_TP_ShoppingApi_shop_AGG.csv").exists());
        // Purchase events are gone and shop keeps all its figures under the new name.
        assertEquals("type,name,CNT,TPS,AVG,ST_DEV,10th,20th,30th,40th,50th,60th,70th,80th,90th,95th,99th,MAX,ERR\n"
                + "WEB_TP,shop,8,0.044,225,114.564,50,100,100,150,200,250,300,300,350,400,400,400,2\n",
                read(new File(testDirectory, "statistics.csv")));
        assertEquals("TYPE|NAME|ERRORS|ERROR_MESSAGE\nWEB_TP|shop|2|Session expired @xxxxxxxx for user\n",
                read(new File(testDirectory, "errors.csv")));

        // a matched event that no replacement renames is excluded
        testDirectory = run("renameShopOnly", "config.xml.file", xmlCopy("renameShopOnly.xml", "<list/>",
                RULES.replace(".*\\.purchase", "none").replace("(.*)", "(shop)")));
        // The exclude rule now matches nothing and the rename pattern only ShoppingApi.(shop), so
        // purchase, matched by the rename matcher yet not renamed, is dropped by the rename rule
        // alone.
        assertTrue(new File(testDirectory, "WEB_TP_shop_AGG.csv").exists());
        assertFalse(new File(testDirectory, "WEB_TP_ShoppingApi_purchase_AGG.csv").exists());
    }

    @Test
    public void addsGroupRowsToTheStatistics() throws Exception {
        File testDirectory = run("groups", "config.xml.file",
                xmlCopy("groups.xml", "<ref bean=\"summaryListener\"/>", GROUPER));

        String statistics = read(new File(testDirectory, "statistics.csv"));
        // The group row pools both events: 8 + 3 = 11 events with AVG (8 × 225 + 3 × 600) / 11 =
        // 327.273.
        assertTrue(statistics.contains("WEB_TP,All.ShoppingApi,11,"));
        assertTrue(statistics.contains(",327.273,211.449,50,100,150,200,300,350,400,400,600,600,800,800,0\n"));
        assertTrue(statistics.contains("WEB_TP,ShoppingApi.shop,8,0.044,225,"));
        // A header, the two event rows and the group row.
        assertEquals(4, statistics.split("\n").length);
    }
}
