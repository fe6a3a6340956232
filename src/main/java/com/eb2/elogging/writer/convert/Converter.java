/*
 * Turns one record into its text form.
 */
package com.eb2.elogging.writer.convert;

public interface Converter<T> {

	public String convert(T record);

}
