/*
 * A replacement that ignores its input and always returns the fixed string.
 */
package com.eb2.elogging.model;

public class StringDirectReplacement extends StringReplacement {
	public StringDirectReplacement(String replacement) {
		setReplacement(replacement);
	}

	@Override
	public String replace(String input) {
		return getReplacement();
	}

}
