/*
 * Grades one named number from an aggregation event's data against an ordered list of severity
 * ranges. validate looks up the configured property and passes the value to
 * RangeValidationCriteria.compare. It returns the severity together with the value and the event,
 * and attaches this validator so that writers can read its name, category and criteria. The
 * criteria must be set before validate or getCriteria is called, because both dereference it.
 */
package com.eb2.elogging.write.statistics.validation;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;

import java.util.LinkedList;

public class AggregationEventPropertyRangeValidator implements AggregationEventValidator{

	private String property="AVG";
	/**
	 * name and category are built once from the initial "AVG" when the object is created, so a
	 * later setProperty("MAX") still leaves them as "AVG Execution Time Validator" and
	 * "ExecutionTime-AVG" unless they are set too, as the factory does.
	 */
	private String name=property + " Execution Time Validator";
	private String category="ExecutionTime-"+ property;
	private RangeValidationCriteria validationCriteria;
	
	public ValidationResult<AggregationEvent> validate(AggregationEvent data){
		Number value = data.getAggregationData().get(property);
		
		Severity compareRank = validationCriteria.compare(value);
		ValidationResult<AggregationEvent> validationResult = new ValidationResult<AggregationEvent>( compareRank, value , data );
		
		validationResult.setValidator(this);
		return validationResult;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public RangeValidationCriteria getValidationCriteria() {
		return validationCriteria;
	}

	public String getCriteria() {
		return validationCriteria.toString();
	}
	
	public void setValidationCriteria(RangeValidationCriteria validationCriteria) {
		this.validationCriteria = validationCriteria;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public String toString() {
		return "AggregationEventPropertyRangeValidator [name=" + name + ", category=" + category + ", property="
				+ property + ", validationCriteria=" + validationCriteria + "]";
	}

	public static void main(String[] args) {
		AggregationEventPropertyRangeValidator executionTimeValidator = new AggregationEventPropertyRangeValidator();
		RangeValidationCriteria rangeValidationCriteria = new RangeValidationCriteria();
		executionTimeValidator.setValidationCriteria(rangeValidationCriteria);
		LinkedList<SeverityRange> ranges = new LinkedList<SeverityRange>();
		ranges.add( new SeverityRange(Severity.Error, 1000d, Double.MAX_VALUE ) );
		ranges.add( new SeverityRange(Severity.Info, 200d, 1000d ) );
		
		ranges.add( new SeverityRange( Severity.Good , 100d , 200d ) );
		ranges.add( new SeverityRange( Severity.Excellent , 0d , 100d ) );
		ranges.add( new SeverityRange( Severity.Error , Double.NEGATIVE_INFINITY , 0d ) );
		
		rangeValidationCriteria.setSeverityRanges(ranges);
		
		
		AggregationEvent event = new AggregationEvent();
		AggregationData aggregationData = new AggregationData();
		// The stored 99 lies only inside the 0 to 100 range, which is the one listed with
		// Excellent.
		aggregationData.set("AVG" , 99L);
		event.setAggregationData(aggregationData);
		
		System.out.println(executionTimeValidator.validate(event));
		
	}
	
}
