/*
 * Holds the shared state of one run: the config, the event listener, an optional daily input-file
 * discovery and a list of aggregation events. The file reader uses it by replacing the config's
 * input files with discovered ones when a discovery is set, passing each parsed event to the
 * listener and closing the listener once every file is read.
 */
package com.eb2.elogging.model;

import com.eb2.elogging.read.InputSourceDailyDiscovery;
import com.eb2.elogging.read.listener.EventListener;

import java.util.LinkedList;

public class ExecutionContenxt {
	private Config config;
	private EventListener listener;
	private InputSourceDailyDiscovery inputSource;
	/**
	 * Starts as an empty list; the getter hands out this live list, so callers add to it in place,
	 * and the setter swaps in a new one.
	 */
	private LinkedList<Event> aggregationEvents = new LinkedList<Event>();

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public EventListener getListener() {
		return listener;
	}

	public void setListener(EventListener listener) {
		this.listener = listener;
	}

	public InputSourceDailyDiscovery getInputSource() {
		return inputSource;
	}

	public void setInputSource(InputSourceDailyDiscovery inputSource) {
		this.inputSource = inputSource;
	}

	public LinkedList<Event> getAggregationEvents() {
		return aggregationEvents;
	}

	public void setAggregationEvents(LinkedList<Event> aggregationEvents) {
		this.aggregationEvents = aggregationEvents;
	}

}
