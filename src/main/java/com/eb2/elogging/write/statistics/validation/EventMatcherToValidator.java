/*
 * Pairs an event matcher with a delegate validator, so one object both selects which aggregation
 * events apply and grades them. matches and validate forward to the matcher and the delegate. Both
 * must be set first, because the no-argument constructor leaves them null. The wrapper keeps its
 * own name, while category and criteria come from the delegate.
 */
package com.eb2.elogging.write.statistics.validation;

import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.read.listener.filter.EventMatcher;

public class EventMatcherToValidator implements AggregationEventValidator{

	private String name;
	private EventMatcher matcher;
	private AggregationEventValidator validator;

	
	public EventMatcherToValidator(){
		
	}

	public EventMatcherToValidator(EventMatcher matcher, AggregationEventValidator validator ){
		this.matcher=matcher;
		this.validator=validator;
	}
	
	public EventMatcher getMatcher() {
		return matcher;
	}
	
	public boolean matches(AggregationEvent event){
		return matcher.matches(event);
	}
	
	/**
	 * The result carries whatever validator the delegate attached, so result writers see the
	 * delegate's name rather than this wrapper's.
	 */
	public ValidationResult validate(AggregationEvent event){
		return validator.validate(event);
	}

	public void setMatcher(EventMatcher matcher) {
		this.matcher = matcher;
	}
	
	public AggregationEventValidator getValidator() {
		return validator;
	}

	public void setValidator(AggregationEventValidator validator) {
		this.validator = validator;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return validator.getCategory();
	}
	
	public String getCriteria() {
		return validator.getCriteria();
	}
	
	@Override
	public String toString() {
		return "EventMatcherToValidator [name=" + name + ", matcher=" + matcher + ", validator=" + validator + "]";
	}
}
