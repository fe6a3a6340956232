/*
 * Turns a ratio matcher and one matched event pair into a row label.
 */
package com.eb2.elogging.write.statistics;

import com.eb2.elogging.model.Event;

public interface RatioNameFormatter {
	String formatName(RatioMatcher ratioMatcher, Event fromEvent, Event toEvent);
}
