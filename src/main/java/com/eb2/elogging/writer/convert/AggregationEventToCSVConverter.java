/*
 * Writes one event as a CSV line: the date, the time, then each aggregation type's value in the
 * config's order. Values are formatted by a shared decimal format and are not quoted.
 */
package com.eb2.elogging.writer.convert;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.TimeStamp;
import com.eb2.elogging.write.NumberFormatFactory;

import java.text.DecimalFormat;

public class AggregationEventToCSVConverter implements Converter<AggregationEvent> {

	private final Config config;
	
	private String separator=",";
	
	/**
	 * One format per converter, taken from the factory; it decides the decimal places and
	 * grouping.
	 */
	private DecimalFormat decimalFormat = NumberFormatFactory.getDecimalFormat();
	
	public AggregationEventToCSVConverter(Config config){
		this.config=config;
	}
	
	@Override
	public String convert(AggregationEvent aggEvent) {
		AggregationData aggData = aggEvent.getAggregationData();
		TimeStamp timestamp = aggEvent.getTimestamp();
		StringBuilder builder=new StringBuilder();
		// Date and time are separate columns, so a line reads date,time,value1,value2,...
		builder.append(timestamp.getDateString());
		builder.append(separator);
		builder.append(timestamp.getTime());
		
		for(String type:config.getAggregationTypes()){
			builder.append(separator);
			// DecimalFormat.format throws IllegalArgumentException on a null or non-number value,
			// so each configured type must have a number here.
			String formated = decimalFormat.format(aggData.get(type));
			builder.append(formated);
		}
		return builder.toString();
	}

}
