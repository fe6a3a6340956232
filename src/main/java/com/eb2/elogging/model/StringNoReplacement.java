/*
 * A replacement that returns its input unchanged.
 */
package com.eb2.elogging.model;

public class StringNoReplacement extends StringReplacement {
	@Override
	public String replace(String input) {
		return input;
	}
}
