/*
 * Derives copies of ratio matchers whose event matchers get a type prefix and suffix added through
 * EventMatcherFactory, copying both property names and reusing the same formatter object.
 */
package com.eb2.elogging.write.statistics;

import com.eb2.elogging.read.listener.filter.EventMatcher;
import com.eb2.elogging.read.listener.filter.EventMatcherFactory;

import java.util.ArrayList;
import java.util.List;

public class RatioMatcherFactory {
	public static RatioMatcher cloneAddTypePrefixSuffix(RatioMatcher ratioMatcher, String prefix, String suffix) {
		EventMatcher fromMatcher = EventMatcherFactory.cloneAddTypePrefixSuffix(ratioMatcher.getFromMatcher(), prefix, suffix);
		EventMatcher toMatcher = EventMatcherFactory.cloneAddTypePrefixSuffix(ratioMatcher.getToMatcher(), prefix, suffix);
		RatioMatcher result = new RatioMatcher(fromMatcher, toMatcher);
		// The name becomes prefix, suffix, then the old name, separated by spaces: prefix A,
		// suffix B and name Login give "A B Login".
		result.setName(prefix + " " + suffix + " " + ratioMatcher.getName());
		result.setFromProperty(ratioMatcher.getFromProperty());
		result.setToProperty(ratioMatcher.getToProperty());
		result.setNameFormatter(ratioMatcher.getNameFormatter());
		return result;
	}
	
	/**
	 * Returns a new list in input order; the input list itself is not modified.
	 */
	public static List<RatioMatcher> cloneAddTypePrefixSuffix(List<RatioMatcher> ratioMatchers, String prefix, String suffix) {
		ArrayList<RatioMatcher> result = new ArrayList<RatioMatcher>();
		for (RatioMatcher matcher : ratioMatchers) {
			result.add(cloneAddTypePrefixSuffix(matcher, prefix, suffix));
		}
		return result;
	}
}
