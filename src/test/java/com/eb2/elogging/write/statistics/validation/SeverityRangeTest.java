/*
 * Checks how SeverityRange parses a chain of severities and bounds into ranges and how
 * RangeValidationCriteria picks a severity from them.
 */
package com.eb2.elogging.write.statistics.validation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SeverityRangeTest {

    @Test
    public void parsesRangeListsWithAndWithoutMinMaxEnds() {
        // A chain without ends gets MIN before the first severity and MAX after the last, so both
        // forms give the same ranges.
        assertEquals("[MIN < Excellent < 200, 200 < Good < 500, 500 < Error < MAX]",
                SeverityRange.doubleRangeList("Excellent < 200 < Good < 500 < Error").toString());
        assertEquals("[MIN < Excellent < 200, 200 < Good < 500, 500 < Error < MAX]",
                SeverityRange.doubleRangeList("MIN < Excellent < 200 < Good < 500 < Error < MAX").toString());
        // A number given as first or last end replaces MIN or MAX.
        assertEquals("[0 < Good < 1.5, 1.5 < Error < MAX]",
                SeverityRange.doubleRangeList("0 < Good < 1.5 < Error").toString());
        assertEquals("[MIN < Good < 500, 500 < Error < 700]",
                SeverityRange.doubleRangeList("Good < 500 < Error < 700").toString());
    }

    @Test
    public void comparesToTheFirstRangeHoldingTheValueElseWarning() {
        RangeValidationCriteria criteria = new RangeValidationCriteria(SeverityRange.doubleRangeList("0 < Excellent < 200 < Good < 500 < Error"));

        assertEquals(Severity.Excellent, criteria.compare(199.9));
        // 200 is the shared bound of Excellent and Good and goes to Excellent, the first range
        // holding it.
        assertEquals(Severity.Excellent, criteria.compare(200));
        assertEquals(Severity.Good, criteria.compare(201));
        assertEquals(Severity.Error, criteria.compare(1e9));
        // -1 lies below the 0 lower bound, so no range holds it and Warning is returned.
        assertEquals(Severity.Warning, criteria.compare(-1));
        // toString shows the added MAX end.
        assertEquals("0 < Excellent < 200 < Good < 500 < Error < MAX", criteria.toString());
    }
}
