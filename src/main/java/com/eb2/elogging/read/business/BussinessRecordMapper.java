/*
 * Turns one already-split delimited record into a name-to-value map, driven by a list of
 * FieldMapper entries that each pick a source index, an output name and a FieldType. For each
 * mapping, parse reads one token, converts it by type and stores it under the mapping's name. The
 * mappings must be set through setFieldMappings before parse is called. The main method builds a
 * sample mapping list and prints the parsed map for one pipe-delimited line.
 */
package com.eb2.elogging.read.business;

import com.eb2.elogging.model.TimeStamp;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class BussinessRecordMapper {

  /**
   * List order decides key order in the result, because parse fills a LinkedHashMap in this order.
   */
  private LinkedList<FieldMapper> fieldMappings;

  /**
   * Parse array of string and fill fields.
   */
  public Map<String, Object> parse(String[] fields) {
    LinkedHashMap<String, Object> record = new LinkedHashMap<String, Object>();
    for (FieldMapper fm : fieldMappings) {
      // Each mapping's index must be below fields.length, or the array access throws
      // ArrayIndexOutOfBoundsException.
      String field = fields[fm.getIndex()];

      String name = fm.getName();
      switch (fm.getFieldType()) {
      case Double:
        // An empty token becomes 0.0 instead of making parseDouble throw; any other non-numeric
        // text still throws NumberFormatException.
        if ("".equals(field)) {
          record.put(name, 0.0);
        } else {
          record.put(name, Double.parseDouble(field));
        }
        break;
      case Date:
        record.put(name, new TimeStamp(field));
        break;
      // String fields, and any type without its own case, keep the raw token.
      default:
        record.put(name, field);
        break;
      }
    }
    return record;
  }

  public LinkedList<FieldMapper> getFieldMappings() {
    return fieldMappings;
  }

  public void setFieldMappings(LinkedList<FieldMapper> fieldMappings) {
    this.fieldMappings = fieldMappings;
  }

  public static void main(String[] args) {
    BussinessRecordMapper pojoMapper = new BussinessRecordMapper();

    LinkedList<FieldMapper> fms = new LinkedList<FieldMapper>();
    fms.add(new FieldMapper(1, "version"));
    fms.add(new FieldMapper(7, "date", FieldType.Date));
    fms.add(new FieldMapper(8, "name", FieldType.String));
    fms.add(new FieldMapper(11, "totalTime"));
    fms.add(new FieldMapper(12, "cpuTime"));
    fms.add(new FieldMapper(13, "userTime"));
    fms.add(new FieldMapper(14, "blockedCount"));
    fms.add(new FieldMapper(15, "blockedTime"));
    fms.add(new FieldMapper(16, "waitCount"));
    fms.add(new FieldMapper(17, "waitTime"));
    fms.add(new FieldMapper(18, "dbCount"));
    fms.add(new FieldMapper(19, "dbTime"));
    fms.add(new FieldMapper(20, "wsCount"));
    fms.add(new FieldMapper(21, "wsTime"));

    pojoMapper.setFieldMappings(fms);

    String record = "SSWMX|1.0||7B47_74F8DE340B27A57D10AA13E7E1D7026B.i4|7B47_74F8DE340B27A57D10AA13E7E1D7026B|||2013-07-01 00:12:57|TransactionsMetricsCollector:ConfigurationApi.getConfigurationPropertiesMap||7B47_74F8DE340B27A57D10AA13E7E1D7026B|44|17|10|0||0||1|0|0|0|]";

    // The pipe is escaped because split takes a regex; in this line index 11 yields "44" and index
    // 15 yields an empty token, which a Double mapping turns into 0.0.
    System.out.println(pojoMapper.parse(record.split("\\|")));
  }
}
