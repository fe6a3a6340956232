/*
 * Turns a collection into a bracketed, comma-separated list by passing each element through the
 * given element Converter. It can also wrap that list in a JavaScript-style assignment.
 */
package com.eb2.elogging.writer.convert;

import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;

public class ArrayConverter<T> {

	private Converter<T> converter;

	public ArrayConverter(Converter<T> converter) {
		this.converter = converter;

	}

	/**
	 * Gives "name = [];" followed by a newline.
	 */
	public static String initializeArray(String name) {
		return String.format("%s = [];\n", name);
	}

	public String initializeArray(String name, Collection<T> objects) {
		return String.format("%s = %s;\n", name, convert(objects));
	}

	public String convert(Collection<T> objects) {
		StringWriter writer = new StringWriter();
		writer.append("[");
		writer.append(list(objects));
		writer.append("]");
		return writer.getBuffer().toString();
	}

	/**
	 * Joins the converted elements with commas and no spaces. An empty collection gives an empty
	 * string, so convert then returns [].
	 */
	public String list(Collection<T> records) {
		StringWriter writer = new StringWriter();
		Iterator<T> iterator = records.iterator();

		// Checking hasNext after each element puts a comma only between elements, never after the
		// last one.
		for (boolean hasNext = iterator.hasNext(); hasNext;) {
			T input = iterator.next();
			String data = converter.convert(input);
			writer.append(data);
			hasNext = iterator.hasNext();
			if (hasNext) {
				writer.append(",");
			}
		}
		return writer.getBuffer().toString();
	}
}
