package com.eb2.elogging.read.listener;

/**
 * Used when date reading date range is completed.
 * 
 */
public class DateRangeException extends RuntimeException {
}
