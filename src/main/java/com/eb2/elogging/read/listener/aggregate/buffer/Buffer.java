/*
 * Collects double values from events into a list that can be sorted once, read by index or as a
 * read-only view, and emptied. read skips events without a value, and close empties the list and
 * returns how many values it held.
 */
package com.eb2.elogging.read.listener.aggregate.buffer;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Buffer implements EventListener<Double> {

	private List<Double> valuesBuffer = new ArrayList<Double>();

	// set once sorted, to skip repeated sort operations
	boolean sorted;

	public void add(Double value) {
		valuesBuffer.add(value);
	}

	public void sort() {
		if (!sorted) {
			Collections.sort(valuesBuffer);
			sorted = true;
		}
	}

	public int size() {
		return valuesBuffer.size();
	}

	public Double get(int i) {
		return valuesBuffer.get(i);
	}

	public void clear() {
		valuesBuffer.clear();
		sorted = false;
	}

	public List<Double> values() {
		return Collections.unmodifiableList(valuesBuffer);
	}

	@Override
	public void read(Event event) {
		// The event's number is converted to a double, and a null value is dropped rather than
		// stored.
		Double value = event.getValue() == null ? null : event.getValue().doubleValue();
		if (value != null) {
			valuesBuffer.add(value);
		}
	}

	@Override
	public Double close() {
		// Size is taken before clear, so closing with three buffered values returns 3.0 and leaves
		// the list empty.
		int size = valuesBuffer.size();
		clear();
		return (double) size;
	}
}
