package com.eb2.elogging.writer.convert;

import com.eb2.elogging.model.Event;

/**
 * Renders one event as ['time',value]: the full time text in single quotes and the value unquoted.
 */
public class EventToJSArrayConverter implements Converter<Event> {

	public EventToJSArrayConverter() {

	}

	@Override
	public String convert(Event event) {
		return String.format("['%s',%s]", event.getTimestamp().getTime(), event.getValue());
	}

}
