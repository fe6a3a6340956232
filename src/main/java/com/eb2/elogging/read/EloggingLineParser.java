/*
 * Splits a pipe-separated log line into an Event, recognising monitor lines and error lines and
 * returning null for every other line.
 */
package com.eb2.elogging.read;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.TimeStamp;

public class EloggingLineParser {

	protected Event parseLine(String line) {
		Event record = null;
		boolean isMon = line.indexOf("event-monitor-logger") > -1 || line.startsWith("MON|");
		boolean isCerr = line.indexOf("event-error-logger") > -1 || line.startsWith("CERR|");
		if (isMon || isCerr) {
			// Fields used: 1 timestamp, 2 type, 3 name, then 6 error message or 10 execution time.
			// Too few fields throws an index exception.
			String[] data = line.split("\\|");
			record = new Event();
			record.setError(isCerr);
			record.setType(data[2]);
			record.setName(data[3]);
			// Drops everything after the first dot, so "2013-08-01 10:00:00.123" becomes
			// "2013-08-01 10:00:00".
			record.setTimestamp(new TimeStamp(data[1].split("\\.")[0]));
			if (isCerr) {
				record.setError(true);
				record.setErrorMessage(data[6]);
			}
			else {
				record.setExecutionTime(Long.parseLong(data[10]));
			}

		}
		return record;
	}
}
