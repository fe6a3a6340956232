/*
 * Wraps a date-time string and turns it into a Date and epoch milliseconds with TimeConverter only
 * when first asked. Equality, hash code and ordering all use the raw text, not the parsed instant.
 */
package com.eb2.elogging.model;

import com.eb2.elogging.writer.convert.TimeConverter;

import java.util.Calendar;
import java.util.Date;

public class TimeStamp implements Comparable<TimeStamp> {
	private String dateTime;
	private Date date;
	private long timeInMilliseconds;

	public TimeStamp(String dateSrc) {
		dateTime = dateSrc;
	}

	/**
	 * Formats the milliseconds into text and keeps only that text; the Date and milliseconds are
	 * parsed back from it on first use.
	 */
	public TimeStamp(long timeInMilliseconds) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMilliseconds);
		this.dateTime = TimeConverter.formatDateTime(cal);
	}

	public Calendar toCalendar() {
		// Zero milliseconds is read as "not parsed yet", so a stamp that really is at epoch zero
		// is parsed again on every call.
		if (this.timeInMilliseconds == 0) {
			lazyInitDate();
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(this.timeInMilliseconds);
		return c;
	}

	protected void lazyInitDate() {
		this.date = TimeConverter.getDateTime(this.dateTime);
		this.timeInMilliseconds = this.date.getTime();
	}

	public String getDateTime() {
		return this.dateTime;
	}

	public String getTime() {
		// Expects "date time" separated by a space; text with no space throws here.
		return dateTime.split(" ")[1];
	}

	public Date getDate() {
		if (date == null) {
			lazyInitDate();
		}
		return date;
	}

	public long getTimeInMilliseconds() {
		if (date == null) {
			lazyInitDate();
		}
		return this.timeInMilliseconds;
	}

	public String getDateString() {
		return dateTime.split(" ")[0];
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TimeStamp) {
			return dateTime.equals(((TimeStamp) obj).getDateTime());
		}
		return dateTime.equals(obj);
	}

	@Override
	public int hashCode() {
		return this.dateTime.hashCode();
	}

	@Override
	public int compareTo(TimeStamp o) {
		// Orders by comparing the strings character by character.
		return this.dateTime.compareTo(o.getDateTime());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TimeStamp [dateTime=");
		builder.append(dateTime);
		builder.append("]");
		return builder.toString();
	}


}
