/*
 * Results a validator reports to CompositeFilteringListener.
 */
package com.eb2.elogging.read.listener.filter;

public enum FilterResult {
	RENAME,EXCLUDE,OK,NO_MATCH
}
