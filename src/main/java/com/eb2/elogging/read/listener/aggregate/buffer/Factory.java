/*
 * Supplies instances of T through create; used here to build buffers.
 */
package com.eb2.elogging.read.listener.aggregate.buffer;

public interface Factory<T> {

	public T create();

}
