/*
 * Validation levels; declaration order sets each ordinal, Excellent lowest, Error highest.
 */
package com.eb2.elogging.write.statistics.validation;

public enum Severity {
	Excellent, VeryGood, Good, Info, Notice, Warning, Error
}
