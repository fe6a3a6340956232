package com.eb2.elogging.writer.convert;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Static helpers that emit JavaScript source text: variable assignments, empty object and property
 * initialisers, and an object literal built from an ordered string map.
 */
public class JSONConverter {

	/**
	 * This converter does not quote, so keys and values go out exactly as given. Callers must add
	 * any quotes themselves, and a null value is written as null.
	 */
	private static ToStringConverter toStringConverter = new ToStringConverter(false);

	public static String assign(String name, String value) {
		return String.format("%s=%s;", name, value);
	}

	public static String initJSONVariable(String name) {
		return String.format("%s = {};\n", name);
	}

	public static String newJSONVariable(String name, LinkedHashMap<String, String> properties) {

		StringBuilder sb = new StringBuilder();

		// Gives, for example, cfg={a:1,b:'x'}; with no trailing newline, unlike the init helpers.
		sb.append(assign(name, convertToJSON(properties)));
		return sb.toString();
	}

	public static String convertToJSON(LinkedHashMap<String, String> properties) {
		StringBuilder sb = new StringBuilder("{");
		// LinkedHashMap keeps insertion order, so properties come out in the order they were put.
		// An empty map gives {}.
		Iterator<String> iterator = properties.keySet().iterator();

		for (boolean hasNext = iterator.hasNext(); hasNext;) {
			String key = iterator.next();
			String assignment = toStringConverter.convert(key) + ":" + toStringConverter.convert(properties.get(key));
			sb.append(assignment);
			hasNext = iterator.hasNext();
			if (hasNext) {
				sb.append(',');
			}
		}

		sb.append("}");
		return sb.toString();
	}

	public static String assignProperty(String name, String property, String value) {
		// The property name goes inside single quotes without escaping, and the value is written
		// as is, for example stats['cpu']=5; with a newline.
		return String.format("%s['%s']=%s;\n", name, property, value);
	}

	public static String initializeJSONProperty(String name, String property) {
		return String.format("%s['%s']={};\n", name, property);
	}

	public static String property(String name) {
		return "['" + name + "']";
	}

}
