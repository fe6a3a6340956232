/*
 * Pairs a Severity with a NumberRange and builds such pairs from text, so a number can be tested
 * against the range and tagged with that severity. Text comes either as one "Severity,start stop"
 * entry, read by longRange or doubleRange, or as a chained "bound < Severity < bound < Severity
 * ..." list, read by doubleRangeList. In both forms the tokens MIN and MAX mark open bounds, and
 * the bounds are always stored as doubles.
 */
package com.eb2.elogging.write.statistics.validation;

import java.util.LinkedList;
import java.util.List;

public class SeverityRange {

	private Severity severity;

	private NumberRange range;

	public SeverityRange(Severity severity, NumberRange range) {
		this.severity = severity;
		this.range = range;
	}

	public SeverityRange(Severity severity, Double start, Double stop) {
		this.severity = severity;
		this.range = new NumberRange(start, stop);
	}

	/**
	 * Checks if a Value is in the supported Range
	 * 
	 * @param value  the check
	 *  
	 * @return if value matches the range
	 */
	public boolean inRange(Number value) {
		// The whole test is handed to the NumberRange, so how the bounds are compared is decided
		// there.
		return range.inRange(value);
	}

	/**
	 * @return the severity
	 */
	public Severity getSeverity() {
		return severity;
	}

	/**
	 * @param severity the severity to set
	 */
	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	/**
	 * @return the range
	 */
	public NumberRange getRange() {
		return range;
	}

	/**
	 * @param range the range to set
	 */
	public void setRange(NumberRange range) {
		this.range = range;
	}

	/**
	 * MIN and MAX map to the Long extremes. Other text goes to Long.valueOf, which throws
	 * NumberFormatException on non-numeric text or text with spaces around it, such as " 20".
	 */
	public static Long getLongValue(String input) {
		if ("MIN".equals(input)) {
			return Long.MIN_VALUE;
		} else if ("MAX".equals(input)) {
			return Long.MAX_VALUE;
		} else {
			return Long.valueOf(input);
		}
	}

	/**
	 * MIN and MAX become negative and positive infinity, so such a bound is fully open rather than
	 * a large finite number.
	 */
	public static Double getDoubleValue(String input) {
		if ("MIN".equals(input)) {
			return Double.NEGATIVE_INFINITY;
		} else if ("MAX".equals(input)) {
			return Double.POSITIVE_INFINITY;
		} else {
			return Double.valueOf(input);
		}
	}

	/**
	 * Reads "Severity,start stop". For example, "Error,MIN 20" gives Error over
	 * Long.MIN_VALUE..20. Widening to double keeps MIN finite, near -9.22e18. Nothing is trimmed,
	 * so a space after the comma leaves an empty first bound that fails to parse. A missing comma
	 * or a missing second bound raises ArrayIndexOutOfBoundsException.
	 */
	public static SeverityRange longRange(String input) {
		String[] split = input.split(",");

		Severity sev = Severity.valueOf(split[0]);

		String[] range = split[1].split(" ");

		Long start = getLongValue(range[0]);
		Long end = getLongValue(range[1]);

		return new SeverityRange(sev, new NumberRange(start.doubleValue(), end.doubleValue()));
	}

	public static SeverityRange doubleRange(String input) {
		String[] split = input.split(",");

		Severity sev = Severity.valueOf(split[0]);

		String[] range = split[1].split(" ");

		Double start = getDoubleValue(range[0]);
		Double end = getDoubleValue(range[1]);

		return new SeverityRange(sev, new NumberRange(start, end));
	}

	public static LinkedList<SeverityRange> doubleRangeList(String input) {
		LinkedList<SeverityRange> result = new LinkedList<SeverityRange>();
		int indexStart = 0;
		// Tokens alternate between bound and severity. "Excellent < 200 < VeryGood" splits into
		// three tokens, with the severities at indexes 0 and 2.
		String[] split = input.split("<");
		int indexEnd = split.length - 1;
		String checkStart=split[0].trim();
		
		// the list starts with a severity unless a lower bound comes first
		try{
			Severity.valueOf(checkStart);
		}
		catch(Exception ex){
			// If the first token is not a severity name, it is taken as a lower bound, which moves
			// every severity to an odd index.
			indexStart = 1;
		}
		
		
		// Steps over the severity tokens only, and the tokens on either side are the bounds. For
		// "MIN < Excellent < 200 < VeryGood", i=1 gives -inf..200, and i=3 gives 200..+inf because
		// index 4 is past the end.
		for (int i = indexStart; i <= indexEnd; i = i + 2) {
			
			// If a bound sits where a severity is expected, valueOf throws here, and unlike the
			// first check this is not caught.
			Severity severity = Severity.valueOf(split[i].trim());

			Double start = null;
			Double end = null;
			
			int startIndex=i-1;
			int endIndex=i+1;

			// With no token before the first severity, the range is open below.
			if (startIndex<0) {
				start = getDoubleValue("MIN");
			} else {
				start = getDoubleValue(split[startIndex].trim());
			}

			// When the list ends on a severity, its range is open above.
			if (endIndex > indexEnd) {
				end = getDoubleValue("MAX");
			} else {
				end = getDoubleValue(split[endIndex].trim());
			}

			SeverityRange range = new SeverityRange(severity, start, end);

			result.add(range);
		}
		return result;
	}

	public static LinkedList<SeverityRange> doubleRange(List<String> input) {
		LinkedList<SeverityRange> result = new LinkedList<SeverityRange>();
		for (String src : input) {
			// Each entry uses the single "Severity,start stop" format. Order is kept, and an empty
			// list gives an empty result.
			result.add(doubleRange(src));
		}

		return result;
	}

	@Override
	public String toString() {
		// Uses the same "start < severity < end" shape that doubleRangeList reads.
		return range.getStartString() + " < " + severity + " < " + range.getEndString();
	}

	/**
	 * Prints parsed chained lists with and without outer bounds, and single long entries.
	 */
	public static void main(String[] args) {
		System.out.println(doubleRangeList("MIN < Excellent < 200 < VeryGood < 400 < Good < 600 < Notice < 800 < Warning < 1000 < Error < MAX"));
		System.out.println(doubleRangeList("Excellent < 200 < VeryGood < 400 < Good < 600 < Notice < 800 < Warning < 1000 < Error"));
		System.out.println(doubleRangeList("Excellent < 200 < VeryGood < 400 < Good < 600 < Notice < 800 < Warning < 1000 < Error < 2000"));
		
		System.out.println(longRange("Error,10 20"));
		System.out.println(longRange("Error,MIN 20"));
		System.out.println(longRange("Error,MIN MAX"));
	}

}
