/*
 * Builds and relabels lists of matcher-and-validator pairs. propertyValidator makes one range
 * validator per property in a criteria map, all sharing the given matcher. addPrefixAndSuffix then
 * renames each pair and its delegate and swaps in a type-adjusted matcher.
 */
package com.eb2.elogging.write.statistics.validation;

import com.eb2.elogging.read.listener.filter.EventMatcher;
import com.eb2.elogging.read.listener.filter.EventMatcherFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventMatcherToValidatorFactory {

	public static List<EventMatcherToValidator> propertyValidator( String name , EventMatcher matcher , Map<String , String> eventCriteria){
		LinkedList<EventMatcherToValidator> result = new LinkedList<EventMatcherToValidator>();
		EventMatcherToValidator validator;
		// One pair is made per map key, in the map's iteration order: name "Checkout" with keys
		// AVG and MAX gives pairs named "Checkout AVG" and "Checkout MAX", each with its property
		// as category.
		for(String property : eventCriteria.keySet()){
			validator = new EventMatcherToValidator();
			validator.setMatcher(matcher);
			
			validator.setName(name+" "+property);
			AggregationEventPropertyRangeValidator rangeValidator = new AggregationEventPropertyRangeValidator();
			
			String criteria = eventCriteria.get(property);
			
			rangeValidator.setProperty(property);
			rangeValidator.setValidationCriteria(new RangeValidationCriteria(SeverityRange.doubleRangeList(criteria)));
			validator.setValidator(rangeValidator);
			rangeValidator.setCategory(property);
			rangeValidator.setName(name+" "+property);
			
			result.add(validator);
		}
		
		return result;
	}
	
	public static List<EventMatcherToValidator> addPrefixAndSuffix(String prefix , String suffix  , List<EventMatcherToValidator> eventMatcherValidators ){
		
		for(EventMatcherToValidator eventToMatcherValidator : eventMatcherValidators){
			// Prefix "t2" and suffix "prod" turn "Checkout AVG" into "t2 prod Checkout AVG". The
			// delegate gets the same name because results report the delegate's name, and the cast
			// requires it to be a property range validator.
			String newName = prefix+" "+ suffix + " " +eventToMatcherValidator.getName();
			eventToMatcherValidator.setName(newName);
			((AggregationEventPropertyRangeValidator)eventToMatcherValidator.getValidator()).setName(newName);
			
			// In that example the matcher is replaced by one built with type prefix "t2_" and
			// suffix "_prod"; the list is changed in place and returned.
			eventToMatcherValidator.setMatcher( EventMatcherFactory.cloneAddTypePrefixSuffix(eventToMatcherValidator.getMatcher() , prefix + "_" , "_" +suffix ) );
		}
		
		
		return eventMatcherValidators;
	}
	
}
