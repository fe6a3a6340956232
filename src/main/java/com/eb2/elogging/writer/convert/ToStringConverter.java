package com.eb2.elogging.writer.convert;

/**
 * Converts any object to its toString text, optionally in single quotes with any apostrophes
 * inside escaped by a backslash.
 */
public class ToStringConverter implements Converter<Object> {

	private static final String APOSTROF_FORMAT = "'%s'";

	private final boolean apostrof;

	public ToStringConverter() {
		// Quoting is on by default.
		this(true);
	}

	public ToStringConverter(boolean apostrof) {
		this.apostrof = apostrof;
	}

	@Override
	public String convert(Object object) {
		return toStringValue(object);
	}

	public String toStringValue(Object object) {
		if (object != null) {
			// For example, it's becomes 'it\'s'. Null input returns null, not the text null, in
			// either mode.
			return apostrof ? String.format(APOSTROF_FORMAT, object.toString().replace("'", "\\'")) : object.toString();
		} else {
			return null;
		}
	}
}
