/*
 * Renders validation results as CSV text: a header of seven fixed columns plus one column per
 * aggregation type in the config, then one row per result in list order. Each row takes severity,
 * category, name and criteria from the result's validator, and type, name and per-type values from
 * its event. All numbers pass through the shared decimal format.
 */
package com.eb2.elogging.write.statistics.validation;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.model.Config;
import com.eb2.elogging.write.NumberFormatFactory;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AggregationEventValidationResultsCSVWriter {
	
	public String toCSV( Config config, ArrayList<ValidationResult<AggregationEvent>> results ) throws IOException{
		
		StringWriter stringWriter = new StringWriter();
		BufferedWriter bw = new BufferedWriter(stringWriter);
		DecimalFormat format = NumberFormatFactory.getDecimalFormat();
		
		bw.write("Severity,Category,Value,ValidatorName,EventType,EventName,Criteria");
		
		for(String aggType : config.getAggregationTypes()){
			bw.write(",");
			bw.write(aggType);
		}
		
		
		for(ValidationResult<AggregationEvent> result : results){
			// The line break is written before each row, so the text has no trailing newline.
			bw.newLine();
			StringBuilder sb = new StringBuilder(160);
			sb.append(result.getSeverity()).append(",");
			sb.append(result.getValidator().getCategory()).append(",");
			sb.append(format.format(result.getValue())).append(",");
			sb.append(result.getValidator().getName()).append(",");
			
			AggregationEvent target = result.getTarget();
			// Results without an event, such as NO MATCH entries, are written against an empty
			// event so the row keeps the same column count.
			if(target == null){
				target = new AggregationEvent();
				target.setAggregationData(new AggregationData());
			}
			sb.append(target.getType()).append(",");
			sb.append(target.getName()).append(",");
			sb.append(result.getValidator().getCriteria());
			
			for(String aggType : config.getAggregationTypes()){
				sb.append(",");
				
				Number number = target.getAggregationData().get(aggType);
				sb.append(format.format(number));
				
			}
			
			bw.append(sb.toString());
		}
		// Flushing pushes the buffered text into the StringWriter; reading it before this would
		// lose the tail.
		bw.flush();
		bw.close();
		
		return stringWriter.toString();
	}
}
