package com.eb2.elogging.writer.convert;

/**
 * Joins a type and a name into one file-name string.
 */
public class EventToFileNameConverter {

	public static String getFileName(String type, String name) {
		// Any character that is not a letter, digit or underscore becomes an underscore, so "a b"
		// and "x:1" give "a_b_x_1".
		return type.concat("_").concat(name).replace('*', '_').replaceAll("/|:|<|>| |\\W", "_");
	}

}
