/*
 * Describes one ratio to compute: a from and a to EventMatcher select events, fromProperty and
 * toProperty name the AggregationData values to divide, and the name formatter turns each matched
 * pair into a row label. StatisticsRatioCalculator reads these fields, and formatName hands this
 * matcher to the formatter.
 */
package com.eb2.elogging.write.statistics;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.filter.EventMatcher;

public class RatioMatcher {
	private EventMatcher fromMatcher;
	private EventMatcher toMatcher;
	private String name;
	
	/**
	 * Both properties default to the CNT value; rows read by StatisticsCSVReader key their values
	 * by header column name, so another property must match a column name.
	 */
	private String fromProperty = "CNT";
	private String toProperty = "CNT";
	
	/**
	 * The default formatter returns the fixed name, so every row of this matcher gets the same
	 * label.
	 */
	private RatioNameFormatter nameFormatter = new SimpleRatioNameFormatter();
	
	/**
	 * Leaves both matchers null; set them before the calculator calls matches on them.
	 */
	public RatioMatcher(){}
	
	public RatioMatcher(EventMatcher fromMatcher, EventMatcher toMatcher){
		this.fromMatcher = fromMatcher;
		this.toMatcher = toMatcher;
	}

	public EventMatcher getFromMatcher() {
		return fromMatcher;
	}

	public void setFromMatcher(EventMatcher fromMatcher) {
		this.fromMatcher = fromMatcher;
	}

	public EventMatcher getToMatcher() {
		return toMatcher;
	}

	public void setToMatcher(EventMatcher toMatcher) {
		this.toMatcher = toMatcher;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFromProperty() {
		return fromProperty;
	}

	public void setFromProperty(String property) {
		this.fromProperty = property;
	}

	public String formatName(Event fromEvent, Event toEvent) {
		return nameFormatter.formatName(this, fromEvent, toEvent);
	}

	public RatioNameFormatter getNameFormatter() {
		return nameFormatter;
	}

	public void setNameFormatter(RatioNameFormatter nameFormatter) {
		this.nameFormatter = nameFormatter;
	}

	public String getToProperty() {
		return toProperty;
	}

	public void setToProperty(String toProperty) {
		this.toProperty = toProperty;
	}
}
