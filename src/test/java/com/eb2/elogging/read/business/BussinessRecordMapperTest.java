/*
 * Checks that BussinessRecordMapper turns a split record into a map keyed by the FieldMapper
 * names, with each value parsed to its mapping's type.
 */
package com.eb2.elogging.read.business;

import static org.junit.Assert.assertEquals;

import com.eb2.elogging.model.TimeStamp;

import java.util.LinkedList;
import java.util.Map;

import org.junit.Test;

public class BussinessRecordMapperTest {

    @Test
    public void mapsFieldsByIndexToNamedTypedValues() {
        LinkedList<FieldMapper> fieldMappings = new LinkedList<FieldMapper>();
        fieldMappings.add(new FieldMapper(1, "version"));
        fieldMappings.add(new FieldMapper(2, "date", FieldType.Date));
        fieldMappings.add(new FieldMapper(3, "name", FieldType.String));
        fieldMappings.add(new FieldMapper(4, "dbTime"));
        BussinessRecordMapper mapper = new BussinessRecordMapper();
        mapper.setFieldMappings(fieldMappings);

        // Indexes 0 and 5 have no mapping and are left out; index 4 is empty.
        Map<String, Object> record = mapper.parse("SSWMX|1.5|2013-07-01 00:12:57|Api.get||x".split("\\|"));

        // A mapping without a type parses as Double, so 1.5 comes out as a double.
        assertEquals(1.5, record.get("version"));
        assertEquals(new TimeStamp("2013-07-01 00:12:57"), record.get("date"));
        assertEquals("Api.get", record.get("name"));
        // An empty Double field maps to 0.0 rather than being skipped.
        assertEquals(0.0, record.get("dbTime"));
        // Keys keep the order of the mappings.
        assertEquals("[version, date, name, dbTime]", record.keySet().toString());
    }
}
