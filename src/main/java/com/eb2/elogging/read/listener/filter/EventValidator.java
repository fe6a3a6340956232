/*
 * Maps a match to a configured FilterResult and anything else to OK. For example, status EXCLUDE
 * drops matching events in CompositeFilteringListener and lets the rest pass on.
 */
package com.eb2.elogging.read.listener.filter;

import com.eb2.elogging.model.Event;

public class EventValidator {

	protected EventMatcher eventMatcher;
	protected FilterResult matchStatus;
	
	public EventValidator()
	{
		
	}
	
	public EventValidator(EventMatcher matcher,FilterResult status)
	{
		this.eventMatcher = matcher;
		this.matchStatus = status;
	}
	
	public FilterResult check(Event e)
	{
		if(eventMatcher.matches(e))		
			return matchStatus;
		else
			return FilterResult.OK;					
				
	}

	public EventMatcher getEventMatcher() {
		return eventMatcher;
	}

	public void setEventMatcher(EventMatcher eventMatcher) {
		this.eventMatcher = eventMatcher;
	}

	public FilterResult getMatchStatus() {
		return matchStatus;
	}

	public void setMatchStatus(FilterResult matchStatus) {
		this.matchStatus = matchStatus;
	}
	
	
}
