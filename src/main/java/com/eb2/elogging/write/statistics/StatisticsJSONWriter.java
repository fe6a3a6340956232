/*
 * Declares an entry point whose body does nothing when run.
 */
package com.eb2.elogging.write.statistics;

public class StatisticsJSONWriter {

	public static void main(String[] args) {
	}

}
