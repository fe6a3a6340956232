/*
 * Turns the events for one type and name into a set of named aggregate values, with the aggregates
 * chosen by the config. initialize must run before read: it creates one shared buffer and
 * registers one listener per recognised aggregation type in a composite that receives every event.
 * close asks each registered listener for its result, stores it under the type's string, then
 * closes the composite.
 */
package com.eb2.elogging.read.listener.aggregate.data;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.CompositeListener;
import com.eb2.elogging.read.listener.ErrorListener;
import com.eb2.elogging.read.listener.EventListener;
import com.eb2.elogging.read.listener.MonListener;
import com.eb2.elogging.read.listener.aggregate.AvgListener;
import com.eb2.elogging.read.listener.aggregate.CountListener;
import com.eb2.elogging.read.listener.aggregate.ExtremesLsitener;
import com.eb2.elogging.read.listener.aggregate.MedianListener;
import com.eb2.elogging.read.listener.aggregate.PercentileListener;
import com.eb2.elogging.read.listener.aggregate.StandardDeviationListener;
import com.eb2.elogging.read.listener.aggregate.buffer.Buffer;
import com.eb2.elogging.read.listener.aggregate.buffer.BufferFactoryFacade;
import com.eb2.elogging.read.listener.aggregate.buffer.Factory;

import java.util.HashMap;
import java.util.LinkedList;

public class AggregatorToAggregationData implements EventListener<AggregationData> {

	private final Config config;
	private final String type;
	private final String name;
	/**
	 * Keyed by the config string, so a later registration for the same string replaces an earlier
	 * one; close looks results up here.
	 */
	private HashMap<String, EventListener> listenersByAggregationType = new HashMap<String, EventListener>();
	private CompositeListener<Long> compositeListener = new CompositeListener<Long>();
	/**
	 * Defaults to list-backed shared buffers. The three-argument constructor or setBufferFactory
	 * replaces it, which has effect only before initialize creates the buffer.
	 */
	private Factory<Buffer> bufferFactory = BufferFactoryFacade.sharedBuffer();
	private Buffer sharedBuffer;

	public AggregatorToAggregationData(Config config, String type, String name) {
		this.config = config;
		this.type = type;
		this.name = name;
	}

	public AggregatorToAggregationData(Config config, Event event) {
		this(config, event.getType(), event.getName());
	}

	public AggregatorToAggregationData(Config config, Event event, Factory<Buffer> factory) {
		this(config, event.getType(), event.getName());
		bufferFactory = factory;
	}

	/**
	 * Creates the shared buffer and one listener per configured aggregation type
	 */
	public void initialize() {

		sharedBuffer = bufferFactory.create();

		// Strings matching no branch leave listener null and are skipped. PERCENTILE_95 splits
		// into PERCENTILE and 95, giving 95.
		for (String agr : config.getAggregationTypes()) {
			EventListener<Long> listener = null;
			if ("MIN".equals(agr)) {
				listener = new MonListener(new ExtremesLsitener(true));
			} else if ("MAX".equals(agr)) {
				listener = new MonListener(new ExtremesLsitener(false));
			} else if ("CNT".equals(agr)) {
				listener = new MonListener<Long>(new CountListener());
			} else if ("ERR".equals(agr)) {
				listener = new ErrorListener<Long>(new CountListener());
			} else if ("AVG".equals(agr)) {
				listener = new MonListener(new AvgListener());
			} else if ("MED".equals(agr)) {
				listener = new MonListener(new MedianListener());
			} else if ("ST_DEV".equals(agr)) {
				listener = new MonListener(new StandardDeviationListener(sharedBuffer));
			} else if (agr.startsWith("PERCENTILE")) {
				int percent = Integer.parseInt(agr.split("_")[1]);
				listener = new MonListener(new PercentileListener(percent));
			}

			if (listener != null) {
				compositeListener.addListener(listener);
				listenersByAggregationType.put(agr, listener);
			}
		}

		// Second pass for percentiles backed by the shared buffer: PERCENTILE_90 gives 90, and
		// 90th drops its last two characters to give 90. A match replaces the first pass's map
		// entry, but both listeners stay in the composite.
		for (String agr : config.getAggregationTypes()) {

			int percent = -1;

			if (agr.startsWith("PERCENTILE")) {
				percent = Integer.parseInt(agr.split("_")[1]);
			} else if (agr.endsWith("th")) {
				percent = Integer.parseInt(agr.substring(0, agr.length() - 2));
			}

			// Any other type keeps -1, and 0th gives 0, so neither adds a listener.
			if (percent > 0) {
				EventListener listener = new MonListener(new PercentileListener(percent, sharedBuffer));
				compositeListener.addListener(listener);
				listenersByAggregationType.put(agr, listener);
			}
		}

		// The shared buffer is itself a listener in the composite, so it receives every event
		// alongside the listeners that were given it.
		compositeListener.addListener(new MonListener(sharedBuffer));
	}

	@Override
	public void read(Event event) {
		compositeListener.read(event);
	}

	@Override
	public AggregationData close() {

		AggregationData result = new AggregationData();

		for (String agr : config.getAggregationTypes()) {

			// Types that built no listener give no entry in the result.
			EventListener<Long> eventListener = listenersByAggregationType.get(agr);

			if (eventListener != null) {
				result.set(agr, eventListener.close());
			}
		}

		// The composite is closed only after every per-type result has been taken.
		compositeListener.close();
		return result;
	}

	public LinkedList<EventListener<Long>> getListeners() {
		return compositeListener.getListeners();
	}

	public void setBufferFactory(Factory<Buffer> bufferFactory) {
		this.bufferFactory = bufferFactory;
	}

	public Buffer getSharedBuffer() {
		return sharedBuffer;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

}
