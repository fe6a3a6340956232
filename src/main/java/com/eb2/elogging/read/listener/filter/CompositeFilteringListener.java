/*
 * Passes each event through an ordered list of validators and forwards it to the wrapped listener
 * unless a validator excludes it.
 */
package com.eb2.elogging.read.listener.filter;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

import java.util.List;

public class CompositeFilteringListener<T> implements EventListener<T>
{

	private List<EventValidator> validators;
	private EventListener<T> listener;
	public CompositeFilteringListener()
	{
		
	}
	public CompositeFilteringListener(EventListener<T> listener,List<EventValidator> validators)
	{
		this.listener = listener;
		this.validators = validators;
	}
	public void read(Event event)
	{
		// Order matters: the first EXCLUDE drops the event, and the first RENAME forwards it at
		// once without running later validators. OK and NO_MATCH go on to the next validator. With
		// the no-argument constructor, validators must be set before read, or this loop throws
		// NullPointerException.
		for(EventValidator validator : validators)
		{
			FilterResult validatorResult = validator.check(event);
			switch (validatorResult)
			{
			case EXCLUDE:
				return;
			case RENAME:
				listener.read(event);
				return;
			case NO_MATCH:
				continue;
			case OK:
				continue;
			}
		}
		// Reached when no validator stopped the loop, including when the list is empty.
		listener.read(event);
		
		
	}
	
	public T close()
	{
		return listener.close(); 
	}
	public List<EventValidator> getValidators() {
		return validators;
	}
	public void setValidators(List<EventValidator> validators) {
		this.validators = validators;
	}
	public EventListener<T> getListener() {
		return listener;
	}
	public void setListener(EventListener<T> listener) {
		this.listener = listener;
	}

}
