/*
 * Runs a configured list of matcher-and-validator pairs over aggregated statistics and collects
 * every validation result. Map input is first turned into AggregationEvent objects. Each pair is
 * then tried against each event, producing one result per match. With trackMiss on, a pair that
 * matched nothing adds a Notice result marked NO MATCH. main wires the pairs from a Spring XML
 * context and writes the results through the CSV writer, while main1 builds two pairs in code and
 * prints the CSV.
 */
package com.eb2.elogging.write.statistics.validation;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.filter.EventMatcher;
import com.eb2.elogging.write.statistics.StatisticsCSVReader;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class MatchingAggregationEventValidator{
	private LinkedList<EventMatcherToValidator> validators;
	/**
	 * Off by default, so pairs that match no event leave no trace in the results.
	 */
	private boolean trackMiss=false;
	
	public ArrayList<ValidationResult<AggregationEvent>> validate(HashMap<Event,AggregationData> aggregationResult){
		// Type and name come from each key and the map's value becomes the event's data; the list
		// follows HashMap iteration order, which is unspecified.
		ArrayList<AggregationEvent> result = new ArrayList<AggregationEvent>();
		for(Event event : aggregationResult.keySet()){
			AggregationEvent e = new AggregationEvent();
			e.setType(event.getType());
			e.setName(event.getName());
			e.setAggregationData(aggregationResult.get(event));
			
			result.add(e);
		}
		
		
		return validate(result);
	}
	
	public ArrayList<ValidationResult<AggregationEvent>> validate(ArrayList<AggregationEvent> aggregationResult){
		
		ArrayList<ValidationResult<AggregationEvent>> results = new ArrayList<ValidationResult<AggregationEvent>>();
		
		// validators must be set first, by Spring or setValidators, or this loop throws
		// NullPointerException. Results are grouped by pair in list order, and one event can yield
		// a result from every pair it matches. The work grows with pairs times events: 10 pairs
		// over 500 events mean 5000 match checks.
		for(EventMatcherToValidator matchingValidator : validators){
			
			boolean found=false;
			for(AggregationEvent event : aggregationResult){
				
				if(matchingValidator.matches(event)){
					found=true;
					ValidationResult<AggregationEvent> validateResult = matchingValidator.validate(event);
					results.add(validateResult);
					
				}
			}
			
			if(trackMiss){
				if(found==false){
					// Built without an event; the pair is attached so the written row still shows
					// its name, category and criteria.
					ValidationResult<AggregationEvent> validationResult = new ValidationResult<AggregationEvent>(Severity.Notice , -1);
					validationResult.setValidator(matchingValidator);
					validationResult.setMessage("NO MATCH");
					results.add(validationResult);
				}
			}
		}
		
		return results;
	}

	public LinkedList<EventMatcherToValidator> getValidators() {
		return validators;
	}

	public void setValidators(LinkedList<EventMatcherToValidator> validators) {
		this.validators = validators;
	}
	
	public static void main(String[] args) throws Exception {
		// The context file, input CSV and output path come from the configFile, inputFile and
		// outputFile system properties, and the validator must be a bean named
		// statisticsValidator.
		ApplicationContext applicationContext = new FileSystemXmlApplicationContext(System.getProperty("configFile")) ;
		File input = new File(System.getProperty("inputFile")) ;
		
		ArrayList<AggregationEvent> aggregationData = new StatisticsCSVReader().readAggregationData(input);
		
		MatchingAggregationEventValidator validator = (MatchingAggregationEventValidator) applicationContext.getBean("statisticsValidator");
		ArrayList<ValidationResult<AggregationEvent>> validate = validator.validate(aggregationData);
		// A fresh Config supplies the aggregation-type columns written after the fixed ones.
		String csv = new AggregationEventValidationResultsCSVWriter().toCSV(new Config(), validate);
		
		FileWriter fileWriter = new FileWriter(System.getProperty("outputFile"));
		fileWriter.write(csv);
		fileWriter.flush();
		fileWriter.close();
	}

	public static void main1(String[] args) throws Exception {
		
		ArrayList<AggregationEvent> aggregationData = new StatisticsCSVReader().readAggregationData(new File(System.getProperty("user.home")+"/Work/temp/statistics-t2-17Jun.csv"));
		MatchingAggregationEventValidator matchingAggregationEventValidator = new MatchingAggregationEventValidator();
		LinkedList<EventMatcherToValidator> validators = new LinkedList<EventMatcherToValidator>();
		matchingAggregationEventValidator.setValidators(validators);
		
		AggregationEventPropertyRangeValidator intellisellValidator = new AggregationEventPropertyRangeValidator();
		intellisellValidator.setName("Shop AVG time validator");
		intellisellValidator.setProperty("AVG");
		RangeValidationCriteria rangeValidationCriteria = new RangeValidationCriteria();
		LinkedList<SeverityRange> ranges = new LinkedList<SeverityRange>();
		// Parsed strings and explicit bounds are mixed here; compare checks them in this order.
		ranges.add( SeverityRange.doubleRange("Error,2000 MAX") );
		ranges.add( new SeverityRange(Severity.Warning, 1000d, 2000d ) );
		
		ranges.add( new SeverityRange(Severity.Info, 700d, 1000d ) );		
		ranges.add( new SeverityRange( Severity.Good , 500d , 700d ) );
		ranges.add( new SeverityRange( Severity.Excellent , 0d , 500d ) );
		ranges.add( new SeverityRange( Severity.Error , Double.MIN_VALUE , 0d ) );
		
		rangeValidationCriteria.setSeverityRanges(ranges);
		
		intellisellValidator.setValidationCriteria(rangeValidationCriteria);
		validators.add(new EventMatcherToValidator( new EventMatcher(".*" , ".*\\.shopBranded*" ) ,  intellisellValidator ));
		
		ErrorRateValidtor errorRateValidtor = new ErrorRateValidtor();
		errorRateValidtor.setName("API Error rate validator");
		RangeValidationCriteria errorValidationCriteria = new RangeValidationCriteria();
		LinkedList<SeverityRange> errorRanges = new LinkedList<SeverityRange>();
		errorRanges.add( SeverityRange.doubleRange("Error,5 MAX") );
		errorRanges.add( SeverityRange.doubleRange("Warning,1 5"));
		
		errorRanges.add( SeverityRange.doubleRange("Good,0.5 1"));
		errorRanges.add( SeverityRange.doubleRange("Excelent,0 0.5"));
		
		errorValidationCriteria.setSeverityRanges(errorRanges);
		errorRateValidtor.setValidationCriteria(errorValidationCriteria);
		validators.add(new EventMatcherToValidator( new EventMatcher(".*" , ".*Api.*" ) ,  errorRateValidtor ));
		
		ArrayList<ValidationResult<AggregationEvent>> validateResult = matchingAggregationEventValidator.validate(aggregationData);
		Config config = new Config();
		// Adding TPS gives each row an extra TPS column after the config's other types.
		config.getAggregationTypes().add("TPS");
		String csv = new AggregationEventValidationResultsCSVWriter().toCSV(config , validateResult);
		
		System.out.println(csv);
	}

	public boolean isTrackMiss() {
		return trackMiss;
	}

	public void setTrackMiss(boolean trackMiss) {
		this.trackMiss = trackMiss;
	}
}
