/*
 * Supplies factories whose create builds a shared buffer, either list-backed or gzip-compressed,
 * on each call.
 */
package com.eb2.elogging.read.listener.aggregate.buffer;

public class BufferFactoryFacade {
	public static Factory<Buffer> sharedBuffer() {
		return new Factory<Buffer>() {
			@Override
			public Buffer create() {
				return new SharedBuffer();
			}
		};
	}

	public static Factory<Buffer> sharedCompressedBuffer() {
		return new Factory<Buffer>() {
			@Override
			public Buffer create() {
				return new CompressedSharedBuffer();
			}
		};
	}
}
