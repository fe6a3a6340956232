/*
 * Tests an event's type and name against two regular expressions, each of which must match the
 * whole string. When one pattern is null, only the other is checked.
 */
package com.eb2.elogging.read.listener.filter;

import com.eb2.elogging.model.Event;

import java.util.regex.Pattern;

public class EventMatcher {
	
	private Pattern typePattern;
	private Pattern namePattern;
	
	public EventMatcher(){
		
	}
	
	
	
	public EventMatcher(Pattern typePattern, Pattern namePattern) {
		this.typePattern = typePattern;
		this.namePattern = namePattern;
	}
	
	public EventMatcher(String typePattern, String namePattern) {
		this(Pattern.compile(typePattern), Pattern.compile(namePattern));
	}

	/**
	 * Expects "typeRegex,nameRegex": text after a second comma is ignored, and input with no comma
	 * makes the index [1] throw ArrayIndexOutOfBoundsException. A comma cannot appear inside
	 * either regex.
	 */
	public EventMatcher(String typeNamePattern)
	{
		this(typeNamePattern.split(",")[0],typeNamePattern.split(",")[1]);
	}
	

	public boolean matches(Event event)
	{
		// With only one pattern set, the result depends on that pattern alone. For example, a null
		// name pattern with type .*CMD.* accepts any name whose type contains CMD.
		if((typePattern == null) || (namePattern== null))
		{
			if(typePattern!= null)
				return matchType(event);
			else 				
				return matchName(event);
		}

		if(matchType(event) && matchName(event))
			return true;
		else
			return false;
	}
	
	public boolean matches(String type,String name)
	{
		if((typePattern == null) || (namePattern== null))
		{
			if(typePattern!= null)
				return matchType(type);
			else 				
				return matchName(name);
		}

		if(matchType(type) && matchName(name))
			return true;
		else
			return false;
	}

	
	
	protected boolean matchType(Event event)
	{
		return matchType(event.getType());
	}
	
	protected boolean matchName(Event event)
	{
		return matchName(event.getName());
	}
	
	protected boolean matchType(String type)
	{
		// matches() needs the whole string to fit, so the pattern WP[MNR] accepts WPM but not
		// WPMX.
		return typePattern.matcher(type).matches();	
	}
	
	protected boolean matchName(String name)
	{
		return namePattern.matcher(name).matches();
	}
	
	public Pattern getTypePattern() {
		return typePattern;
	}
	public void setTypePattern(Pattern typePattern) {
		this.typePattern = typePattern;
	}
	public Pattern getNamePattern() {
		return namePattern;
	}
	public void setNamePattern(Pattern namePattern) {
		this.namePattern = namePattern;
	}

	@Override
	public String toString()
	{
		return "EventMatcher [typePattern=" + typePattern
				+ ", namePattern=" + namePattern + "]";
	}
	
	

	


}
