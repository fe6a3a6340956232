/*
 * Labels every pair with the matcher's configured name, ignoring both events.
 */
package com.eb2.elogging.write.statistics;

import com.eb2.elogging.model.Event;

public class SimpleRatioNameFormatter implements RatioNameFormatter {
	@Override
	public String formatName(RatioMatcher ratioMatcher, Event fromEvent, Event toEvent) {
		return ratioMatcher.getName();
	}
}
