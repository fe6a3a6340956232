/*
 * Renders one event as ['time',[v1,v2,...]], with one value per aggregation type, in the config's
 * order, joined by a JsArrayConverter.
 */
package com.eb2.elogging.writer.convert;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.model.Config;

import java.util.Collection;
import java.util.LinkedList;

public class AggregationEventToArrayConverter implements Converter<AggregationEvent> {

	private final Config config;
	
	/**
	 * Elements are not quoted, so numbers appear bare and a null value is written as null.
	 */
	private final JsArrayConverter<Object> arrayConverter = new JsArrayConverter<Object>(new ToStringConverter(false));
	
	public AggregationEventToArrayConverter(Config config){
		this.config=config;
	}
	
	@Override
	public String convert(AggregationEvent aggEvent) {
		AggregationData aggData = aggEvent.getAggregationData();
		LinkedList<Number> values=new LinkedList<Number>();
		for(String type:config.getAggregationTypes()){
			values.add(aggData.get(type));
		}
		String array = arrayConverter.convert((Collection<Object>) (Collection) values);
		// Everything from the first dot on is cut from the time, so "12:30:05.250" becomes
		// "12:30:05".
		return String.format("['%s',%s]", aggEvent.getTimestamp().getTime().split("\\.")[0], array);
	}

}
