/*
 * Six comparison operators, each carrying a readable label that getName returns.
 */
package com.eb2.elogging.write.statistics.validation;

public enum CompareOperators {
	LT("Lower than") ,
	LE("Lower or equal"),
	GT("Greater than"),
	GE("Greater or equal"),
	EQ("Equal"),
	NE("Not equal");
	
	private final String name;
	
	CompareOperators(String name){
		this.name = name;

	}
	
	public String getName(){
		return name;
	}
}
