/*
 * Drops events whose type or name fully matches any configured exclusion regex and forwards all
 * others to the wrapped listener.
 */
package com.eb2.elogging.read.listener.filter;

import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

import java.util.HashSet;
import java.util.regex.Pattern;

public class FilteringListener<T> implements EventListener<T> {

	private final EventListener<T> listener;
	/**
	 * These sets hold the raw expressions. read uses only the compiled pattern sets.
	 */
	private HashSet<String> excludedTypes = new HashSet<String>();
	private HashSet<String> excludedEventNames = new HashSet<String>();
	private HashSet<Pattern> excludedTypesPatterns = new HashSet<Pattern>();
	private HashSet<Pattern> excludedNamesPatterns = new HashSet<Pattern>();

	/**
	 * Each expression is compiled once here, not on every event. An invalid regex makes
	 * construction fail with PatternSyntaxException.
	 */
	public FilteringListener(EventListener<T> listener, Config config) {
		this(listener);
		this.excludedTypes = config.getExcludedEventTypes();
		this.excludedEventNames = config.getExcludedEventNames();
				
		for (String type : excludedTypes) {
			excludedTypesPatterns.add(Pattern.compile(type));			
		}
		for (String name : excludedEventNames) {
			excludedNamesPatterns.add(Pattern.compile(name));
		}
	}

	/**
	 * Leaves every exclusion set empty, so each event is forwarded.
	 */
	public FilteringListener(EventListener<T> listener) {
		this.listener = listener;
	}

	@Override
	public void read(Event event) {

		// The type is checked first, and the name is checked only if the type was not excluded.
		if (isExcludedPattern(event.getType(),excludedTypesPatterns) || isExcludedPattern(event.getName(),excludedNamesPatterns))
			return;

		listener.read(event);
	}
	
	protected boolean isExcludedPattern(String src, HashSet<Pattern> patterns)
	{
		for (Pattern pattern : patterns) {
			if(pattern.matcher(src).matches())
				return true;
		}
		return false;
	}

	/**
	 * String.matches compiles the expression on each call, unlike isExcludedPattern, which uses
	 * the patterns compiled once.
	 */
	protected boolean isExcluded(String src, HashSet<String> patterns) {

		for (String pattern : patterns) {
			if (src.matches(pattern))
				return true;
		}

		return false;
	}

	@Override
	public T close() {
		return listener.close();
	}

	public HashSet<String> getExcludedTypes() {
		return excludedTypes;
	}

	public HashSet<String> getExcludedEventNames() {
		return excludedEventNames;
	}

}
