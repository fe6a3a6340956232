/*
 * Parses a statistics CSV whose first line lists column names, with type and name in the first two
 * columns and numeric aggregation values after them. Both read methods share parse to turn a row
 * into AggregationData keyed by column name; read groups rows into nested maps by type then name,
 * while readAggregationData keeps one AggregationEvent per row. The first line is always taken as
 * the header, so the file must start with one.
 */
package com.eb2.elogging.write.statistics;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.write.NumberFormatFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.TreeMap;

public class StatisticsCSVReader {
	private DecimalFormat format = NumberFormatFactory.getDecimalFormat();
	
	/**
	 * Both levels are TreeMaps, so types and names come back sorted, and a repeated type and name
	 * pair keeps only its last row.
	 */
	public TreeMap<String, TreeMap<String, AggregationData>> read(File input) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(input));
		try {
			String header = reader.readLine();
			String[] columns = header.split(",");
		
			TreeMap<String, TreeMap<String, AggregationData>> result = new TreeMap<String, TreeMap<String, AggregationData>>();
			for(String entry = reader.readLine(); entry != null; entry = reader.readLine()) {
				String[] eventData = entry.split(",");
			
				AggregationData data = parse(eventData, columns);
			
				String type = eventData[0];
				String name = eventData[1];
			
				TreeMap<String, AggregationData> typeMap = result.get(type);
				if(typeMap == null) {
					typeMap = new TreeMap<String, AggregationData>();
					result.put(type, typeMap);
				}
				typeMap.put(name, data);
			}
			return result;
		} finally {
			reader.close();
		}
	}
	
	/**
	 * Keeps every row, duplicates included, in file order.
	 */
	public ArrayList<AggregationEvent> readAggregationData(File input) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(input));
		try {
			String header = reader.readLine();
			String[] columns = header.split(",");
		
			ArrayList<AggregationEvent> result = new ArrayList<AggregationEvent>();
			for(String entry = reader.readLine(); entry != null; entry = reader.readLine()) {
				String[] eventData = entry.split(",");
			
				AggregationData data = parse(eventData, columns);
			
				String type = eventData[0];
				String name = eventData[1];
			
				AggregationEvent event = new AggregationEvent();
				event.setAggregationData(data);
				event.setName(name);
				event.setType(type);
			
				result.add(event);
			}
			return result;
		} finally {
			reader.close();
		}
	}

	protected AggregationData parse(String[] eventData, String[] columns) {
		AggregationData data = new AggregationData();
		// Starts at column 2 to skip type and name: header "type,name,CNT,AVG" with row
		// "a,b,5,2.5" sets CNT to 5.0 and AVG to 2.5.
		for (int i = 2; i < columns.length; i++) {
			try {
				data.set(columns[i], Double.parseDouble(eventData[i]));
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	public static void main(String[] args) throws Exception {
		StatisticsCSVReader r= new StatisticsCSVReader();
		r.readAggregationData(new File("C:/temp/statistics-3.txt"));
	}
	
}
