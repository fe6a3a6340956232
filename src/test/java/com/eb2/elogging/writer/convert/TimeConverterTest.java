/*
 * Tests TimeConverter: parsed text must format back unchanged, and unparsable text must raise a
 * RuntimeException naming it.
 */
package com.eb2.elogging.writer.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;

import org.junit.Test;

public class TimeConverterTest {

    @Test
    public void formatsAndParsesTheLogTime() {
        Calendar calendar = Calendar.getInstance();
        // The formatters take a Calendar, so the parsed Date is loaded into one first.
        calendar.setTime(TimeConverter.getDateTime("2013-06-11 23:59:07"));

        assertEquals("2013-06-11 23:59:07", TimeConverter.formatDateTime(calendar));
        assertEquals("2013-06-11", TimeConverter.formatDate(calendar));
    }

    @Test
    public void namesTheTextThatCannotBeParsed() {
        try {
            TimeConverter.getDateTime("11/06/2013");
            // Reached only if the slash-separated text was accepted, which counts as failure.
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("11/06/2013"));
        }
    }
}
