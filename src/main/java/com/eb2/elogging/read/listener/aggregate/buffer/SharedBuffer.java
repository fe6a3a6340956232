package com.eb2.elogging.read.listener.aggregate.buffer;

/**
 * Buffer filled only through read; add and clear are ignored,
 * close empties it
 */
public class SharedBuffer extends Buffer {

	@Override
	public void clear() {
	}

	@Override
	public void add(Double value) {
	}

	@Override
	public Double close() {
		super.clear();
		// Returns -1 rather than a count, unlike Buffer.close.
		return -1.;
	}

}
