package com.eb2.elogging.write.statistics;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.filter.EventMatcher;

import java.util.regex.Matcher;

/**
 * Names a ratio after both events. Each event's type and name is rewritten with its own matcher's
 * patterns, and the result is joined as prefix, from part, fromToMatcherPhrase, to part, then
 * suffix.
 */
public class PerMatcherRatioNameFormatter implements RatioNameFormatter {
	private String prefix = "";
	private String suffix = "";
	
	/**
	 * Java regex replacement for the type of the source event
	 */
	private String fromTypeReplace;
	
	/**
	 * Java regex replacement for the name of the source event
	 */
	private String fromNameReplace;
	
	/**
	 * Java regex replacement for the type of the destination event
	 */
	private String toTypeReplace;
	
	/**
	 * Java regex replacement for the name of the destination event
	 */
	private String toNameReplace;
	
	private String fromToMatcherPhrase = " to ";
	private String typeNameSeparator = " ";
	
	@Override
	public String formatName(RatioMatcher matcher, Event fromEvent, Event toEvent) {
		StringBuilder sb = new StringBuilder(prefix);
		
		EventMatcher fromMatcher = matcher.getFromMatcher();
		sb.append(format(fromMatcher, fromEvent, fromTypeReplace, fromNameReplace));
		
		sb.append(fromToMatcherPhrase);
		
		EventMatcher toMatcher = matcher.getToMatcher();
		sb.append(format(toMatcher, toEvent, toTypeReplace, toNameReplace));
		
		sb.append(suffix);
		
		return sb.toString();
	}

	protected String format(EventMatcher eventMatcher, Event event, String typeReplacement, String nameReplacement) {
		String type = event.getType();
		String typeReplace = type;
		// A null replacement keeps the raw value. Otherwise replaceAll rewrites every match of the
		// matcher's pattern, so group references like $1 refer to that pattern's groups.
		if(typeReplacement != null) {
			Matcher typeMatcher = eventMatcher.getTypePattern().matcher(type);
			typeReplace = typeMatcher.replaceAll(typeReplacement);
		}
		
		String nameReplace = event.getName();
		if(nameReplacement != null) {
			Matcher nameMatcher = eventMatcher.getNamePattern().matcher(event.getName());
			nameReplace = nameMatcher.replaceAll(nameReplacement);
		}
		
		// With default settings and no replacements, events A/b and C/d give "A b to C d".
		return typeReplace + typeNameSeparator + nameReplace;
	}
}
