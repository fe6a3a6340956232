/*
 * Writes the aggregation results as statistics.csv in the configured test directory, in the type,
 * name, values layout that StatisticsCSVReader parses. The header and every row walk
 * config.getAggregationTypes() in the same order, so each value lands under its own column.
 */
package com.eb2.elogging.write.statistics;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.write.NumberFormatFactory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

public class StatisticsCSVWriter {
	private final Config config;
	private final HashMap<Event, AggregationData> aggregationResult;
	
	public StatisticsCSVWriter(Config config, HashMap<Event, AggregationData> aggregationResult) {
		this.config = config;
		this.aggregationResult = aggregationResult;
	}
	
	public void prepareCSV() throws IOException {
		BufferedWriter writer = new BufferedWriter(new FileWriter(new File(config.getTestDirectory(),"statistics.csv")));
		try {
			StringBuilder entry = new StringBuilder();
			entry.append("type,");
			entry.append("name");
			for(String aggregationType: config.getAggregationTypes()) {
				entry.append(",").append(aggregationType);
			}
		
			writer.append(entry.toString());
			writer.newLine();
		
			// Rows follow HashMap iteration order, so their order in the file is not fixed.
			for (Event event : aggregationResult.keySet()) {
				AggregationData data = aggregationResult.get(event);
			
				entry = new StringBuilder();
				entry.append(event.getType());
				entry.append(",");
				entry.append(event.getName());
			
				// Each row gets a fresh format from NumberFormatFactory for its values.
				DecimalFormat nf = NumberFormatFactory.getDecimalFormat();
				for(String aggregationType:config.getAggregationTypes()) {
					entry.append(",");
					Number value = data.get(aggregationType);
					entry.append(nf.format(value));
				}
			
				writer.append(entry.toString());
				writer.newLine();
			}
		
			writer.flush();
		} finally {
			// Closing in finally releases the file even when building or writing a row throws.
			writer.close();
		}
	}
}
