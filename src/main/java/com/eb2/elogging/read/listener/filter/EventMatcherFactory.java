/*
 * Builds new matchers whose type regex is wrapped in a prefix and suffix, while the name regex
 * stays the same.
 */
package com.eb2.elogging.read.listener.filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EventMatcherFactory
{
	public static EventMatcher cloneAddTypePrefixSuffix(EventMatcher matcher, String prefix, String suffix)
	{
		// Both patterns of the source matcher must be non-null. Prefix ^ and suffix .* turn type
		// ABC into ^ABC.*, which is then compiled again.
		String typePattern = matcher.getTypePattern().pattern();
		String namePattern = matcher.getNamePattern().pattern();
		
		EventMatcher result = new EventMatcher(prefix + typePattern + suffix,namePattern);		
		return result;
	}
	
	/**
	 * Returns a new list in the input's iteration order and leaves the source matchers unchanged.
	 */
	public static List<EventMatcher> cloneAddTypePrefixSuffix(Collection<EventMatcher> matchers, String prefix, String suffix)
	{
		ArrayList<EventMatcher> result = new ArrayList<EventMatcher>();
		for (EventMatcher eventMatcher : matchers)
		{
			EventMatcher matcherCopy = cloneAddTypePrefixSuffix(eventMatcher,prefix,suffix);
			result.add(matcherCopy);
			
		}
		return result;		
	}
}
