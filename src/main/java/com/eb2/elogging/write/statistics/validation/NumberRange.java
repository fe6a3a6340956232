/*
 * Closed numeric interval used to test values and to print its bounds, with infinite bounds shown
 * as MIN and MAX. The default covers every finite value. The two-argument constructor rejects a
 * start above the end, though the setters do not check.
 */
package com.eb2.elogging.write.statistics.validation;

import com.eb2.elogging.write.NumberFormatFactory;

public class NumberRange {
	private Double start = Double.NEGATIVE_INFINITY;
	private Double end = Double.POSITIVE_INFINITY;

	public NumberRange(){}
	
	public NumberRange( Double start , Double end ){
		if(start > end){
			throw new IllegalArgumentException("Start range higher than end");
		}
		
		this.start = start;
		this.end = end;
	}

	public Double getStart() {
		return start;
	}
	
	public String getStartString(){
		if(start.equals(Double.NEGATIVE_INFINITY)){
			return "MIN";
		}
		
		return NumberFormatFactory.getDecimalFormat().format(start);
	}
	
	public String getEndString(){
		if(end.equals(Double.POSITIVE_INFINITY)){
			return "MAX";
		}
		
		return NumberFormatFactory.getDecimalFormat().format(end);
	}


	public void setStart(Double start) {
		this.start = start;
	}

	public Number getEnd() {
		return end;
	}

	public void setEnd(Double end) {
		this.end = end;
	}
	
	/**
	 * Both ends count, so [100, 200] accepts 100 and 200; NaN fails both comparisons and is never
	 * in range.
	 */
	public boolean inRange( Number value ){
		if(value.doubleValue() >= start
		&& value.doubleValue() <= end ){
			return true;
		}
		
		return false;
	}
	
	private boolean isComparable( Number val ){
		if( val instanceof Comparable ){
			return true;
		}
		return false;
	}
	
	public String toString(){
		return "["+start+" "+ end+"]";
	}
	
	public static void main(String[] args) {
		System.out.print(new NumberRange());
		// Start 2 exceeds end 1, so this construction throws IllegalArgumentException.
		System.out.print(new NumberRange(2d,1d));
	}
	
}
