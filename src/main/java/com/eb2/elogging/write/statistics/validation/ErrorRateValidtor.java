/*
 * Grades an aggregation event by its error rate, the percentage of ERR over CNT in its data,
 * against ordered severity ranges. validate computes the rate and asks
 * RangeValidationCriteria.compare for a severity. It returns a result holding that severity, the
 * rate and the event, with this validator attached for name, category and criteria lookups.
 */
package com.eb2.elogging.write.statistics.validation;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;

import java.util.LinkedList;

public class ErrorRateValidtor implements AggregationEventValidator{

	private String name="Error rate validator";
	private String category = "ErrorRate";
	private RangeValidationCriteria validationCriteria;
	
	public ValidationResult<AggregationEvent> validate(AggregationEvent aggregationEvent) {
		Number count = aggregationEvent.getAggregationData().get("CNT");
		Number errorCount = aggregationEvent.getAggregationData().get("ERR");
		
		// With no positive count, the rate is 100 when errors exist and 0 otherwise, which avoids
		// a division by zero; if either lookup yields null, longValue throws NullPointerException.
		double errorRate=0;
		if(count.longValue()<=0){
			if(errorCount.longValue()>0){
				errorRate = 100;
			}
		}else
			errorRate = errorCount.doubleValue() / count.doubleValue() *100;
		
		// The rate was divided as doubles so fractions survive: CNT 200 and ERR 5 give 2.5
		// percent, where long division would give 0.
		Severity compare = validationCriteria.compare(errorRate);
		
		ValidationResult<AggregationEvent> validationResult = new ValidationResult<AggregationEvent>(compare , errorRate , aggregationEvent);
		validationResult.setValidator(this);
		return validationResult;
	}

	public String getCriteria() {
		return validationCriteria.toString();
	}
	
	public RangeValidationCriteria getValidationCriteria() {
		return validationCriteria;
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
		return "ErrorRateValidtor [name=" + name + ", category=" + category + ", validationCriteria="
				+ validationCriteria + "]";
	}

	public static void main(String[] args) {
		ErrorRateValidtor validator = new ErrorRateValidtor();
		RangeValidationCriteria rangeValidationCriteria = new RangeValidationCriteria();
		validator.setValidationCriteria(rangeValidationCriteria);
		LinkedList<SeverityRange> ranges = new LinkedList<SeverityRange>();
		// compare returns the first range that accepts a value, so where two bands could both
		// accept a boundary such as 5, the earlier one in this list decides.
		ranges.add( new SeverityRange(Severity.Error, 5d, Double.MAX_VALUE ) );
		ranges.add( new SeverityRange(Severity.Warning, 2d, 5d ) );
		
		ranges.add( new SeverityRange( Severity.Good , 1d , 2d ) );
		ranges.add( new SeverityRange( Severity.Excellent , 0d , 1d ) );
		ranges.add( new SeverityRange( Severity.Error , Double.MIN_VALUE , 0d ) );
		
		rangeValidationCriteria.setSeverityRanges(ranges);
		
		
		AggregationEvent event = new AggregationEvent();
		AggregationData aggregationData = new AggregationData();
		aggregationData.set("AVG" , 50L);
		aggregationData.set("ERR" , 5L);
		event.setAggregationData(aggregationData);
		
		System.out.println(validator.validate(event));
		
	}
}
