/*
 * Holds one grouping rule for EventsGrouper: a matcher that chooses which aggregators join the
 * group, and the type and name replacements under which their values are re-emitted. All three
 * fields start null and must be set before close uses the definition.
 */
package com.eb2.elogging.read.listener.aggregate.group;

import com.eb2.elogging.model.StringReplacement;
import com.eb2.elogging.read.listener.filter.EventMatcher;

public class GroupDefinition {
	
	private EventMatcher eventMatcher;
	private StringReplacement typeReplacement;
	private StringReplacement nameReplacement;
	
	public StringReplacement getTypeReplacement() {
		return typeReplacement;
	}
	public void setTypeReplacement(StringReplacement typeReplacement) {
		this.typeReplacement = typeReplacement;
	}
	public StringReplacement getNameReplacement() {
		return nameReplacement;
	}
	public void setNameReplacement(StringReplacement nameReplacement) {
		this.nameReplacement = nameReplacement;
	}
	public EventMatcher getEventMatcher() {
		return eventMatcher;
	}
	public void setEventMatcher(EventMatcher eventMatcher) {
		this.eventMatcher = eventMatcher;
	}
	
	

}
