/*
 * Contract for a validator that grades an aggregation event and supplies the name, category and
 * criteria text written beside each result.
 */
package com.eb2.elogging.write.statistics.validation;

import com.eb2.elogging.model.AggregationEvent;

public interface AggregationEventValidator {

	public abstract ValidationResult validate(AggregationEvent data);

	public abstract String getName();

	public abstract String getCategory();
	
	public abstract String getCriteria();
}
