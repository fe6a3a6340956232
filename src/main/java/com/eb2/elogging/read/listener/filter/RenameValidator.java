/*
 * Renames events by regex for CompositeFilteringListener and excludes events it cannot rename. It
 * changes the event in place, so later listeners see the new name.
 */
package com.eb2.elogging.read.listener.filter;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.StringReplacement;

import java.util.List;
import java.util.regex.Matcher;

public class RenameValidator extends EventValidator{
	
	private List<StringReplacement> nameReplacements;
	/**
	 * True by default, so a matching event that no replacement fits is excluded. When false, such
	 * events pass on with NO_MATCH.
	 */
	private boolean excludeNotRenamed = true;
	
	
	
	/**
	 * Sets the same field as setNameReplacements.
	 */
	public void setNameReplacement(List<StringReplacement> nameReplacements) {
		this.nameReplacements = nameReplacements;
	}

	
	

	public void setExcludeNotRenamed(boolean excludeNotRenamed) {
		this.excludeNotRenamed = excludeNotRenamed;
	}


	


	@Override
	public FilterResult check(Event event) {

		// Events outside the matcher go on with NO_MATCH, the same as OK, and keep their name.
		if (!eventMatcher.matches(event))
			return FilterResult.NO_MATCH;

		// The first replacement whose pattern matches the whole name renames the event.
		for (StringReplacement nameReplacement : nameReplacements) {

			Matcher matcher = nameReplacement.getMatcher(event.getName());

			if (matcher.matches()) {
				// The replacement can use groups. If the pattern is (.*)_old and the replacement
				// is $1, the name cmd_old becomes cmd.
				String newName = matcher.replaceAll(nameReplacement
						.getReplacement());
				event.setName(newName);
				return FilterResult.RENAME;
			}

		}
		return excludeNotRenamed ? FilterResult.EXCLUDE : FilterResult.NO_MATCH;

	}




	public List<StringReplacement> getNameReplacements() {
		return nameReplacements;
	}




	public void setNameReplacements(List<StringReplacement> nameReplacements) {
		this.nameReplacements = nameReplacements;
	}




	public boolean isExcludeNotRenamed() {
		return excludeNotRenamed;
	}




	@Override
	public String toString()
	{
		return "RenameValidator [nameReplacements=" + nameReplacements
				+ ", excludeNotRenamed=" + excludeNotRenamed + "]";
	}

}
