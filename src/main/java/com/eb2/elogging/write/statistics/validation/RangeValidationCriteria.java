/*
 * Maps a number to a severity by scanning an ordered list of severity ranges, and prints the list
 * as a chain of bounds and severity names. The list must be set, by constructor or setter, before
 * compare or toString is called, because the no-argument constructor leaves it null.
 */
package com.eb2.elogging.write.statistics.validation;

import java.util.LinkedList;

public class RangeValidationCriteria {
	private LinkedList<SeverityRange> severityRanges;

	public RangeValidationCriteria(){}
	
	public RangeValidationCriteria( LinkedList<SeverityRange> severityRanges  ){
		this.severityRanges = severityRanges;
	}
	
	public Severity compare( Number value ){
		// The first match wins, so list order settles overlaps; an empty list, or a value falling
		// in a gap, reaches the Warning fallback.
		for(SeverityRange range : severityRanges){
			if(range.inRange(value)){
				return range.getSeverity();
			}
		}
		
		// no range matched the value
		return Severity.Warning;
	}

	public LinkedList<SeverityRange> getSeverityRanges() {
		return severityRanges;
	}

	public void setSeverityRanges(LinkedList<SeverityRange> severityRanges) {
		this.severityRanges = severityRanges;
	}
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		
		// Only the first range prints its start, and each range then adds " < severity < end".
		// Contiguous ranges therefore read as one chain, and the start of any later range is never
		// shown.
		for ( int i = 0 ; i < severityRanges.size() ; i++ ){
			SeverityRange range = severityRanges.get(i);

			if( i == 0 ){
				sb.append(range.getRange().getStartString());
			}
			
			sb.append(" < ");
			
			sb.append(range.getSeverity());
			
			sb.append(" < ");
			
			sb.append(range.getRange().getEndString());
		}
		
		return sb.toString();
	}
	
	public static void main(String[] args) {
		RangeValidationCriteria rangeValidationCriteria = new RangeValidationCriteria();
		
		
		LinkedList<SeverityRange> ranges = new LinkedList<SeverityRange>();
		
		ranges.add( new SeverityRange(Severity.Error, 1000d, Double.MAX_VALUE ) );
		ranges.add( new SeverityRange(Severity.Info, 200d, 1000d ) );
		
		ranges.add( new SeverityRange( Severity.Good , 100d , 200d ) );
		ranges.add( new SeverityRange( Severity.Excellent , 0d , 100d ) );
		ranges.add( new SeverityRange( Severity.Error , Double.NEGATIVE_INFINITY , 0d ) );
		
		rangeValidationCriteria.setSeverityRanges(ranges);
		
		RangeValidationCriteria rangeValidationCriteria2 = new RangeValidationCriteria();
		LinkedList<SeverityRange> ranges2 = SeverityRange.doubleRangeList( "MIN < Excellent < 200 < VeryGood < 400 < Good < 600 < Notice < 800 < Warning < 1000 < Error < MAX" );
		
		rangeValidationCriteria2.setSeverityRanges(ranges2);
		
		// This list replaces the one set just above, so only it is compared and printed.
		rangeValidationCriteria2.setSeverityRanges(SeverityRange.doubleRangeList("Excellent < 200 < VeryGood < 400 < Good < 600 < Notice < 800 < Warning < 1000 < Error") );
		System.out.println(rangeValidationCriteria2.compare(0d));
		
		System.out.println(rangeValidationCriteria2);
	}
}
