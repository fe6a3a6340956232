/*
 * Buffers event values as gzip-compressed serialized doubles in memory, then decompresses them
 * into the inherited list the first time size, get, sort or values is called. After that first
 * access the values come from the list. close starts a new compressed stream and empties the list.
 * add and clear do nothing, so values enter only through read.
 */
package com.eb2.elogging.read.listener.aggregate.buffer;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.read.listener.EventListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedSharedBuffer extends Buffer implements EventListener<Double> {

	private ObjectOutputStream outStream;
	private ByteArrayOutputStream byteOutputStream;

	private boolean isOpen;

	public CompressedSharedBuffer() {
		initialize();
	}

	/**
	 * Sets up a fresh byte stream and marks the buffer as not yet decompressed; both the
	 * constructor and close use it.
	 */
	protected void initialize() {
		outStream = getOutPutStream();
		isOpen = false;
	}

	protected ObjectOutputStream getOutPutStream() {
		try {
			byteOutputStream = new ByteArrayOutputStream(128);
			return new ObjectOutputStream(new GZIPOutputStream(byteOutputStream));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void read(Event event) {
		try {
			outStream.writeDouble(event.getValue().doubleValue());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// decompresses the written values into the underlying list once
	private void openBuffer() {
		try {
			if (!isOpen) {
				// Flushing and closing finish the gzip stream, so the bytes read back hold a
				// complete stream.
				outStream.flush();
				outStream.close();

				byte[] byteArray = byteOutputStream.toByteArray();

				GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(byteArray));
				ObjectInputStream objectInputStream = new ObjectInputStream(gzipInputStream);
				double read;
				try {
					// Reading goes on until the data runs out, which ends the loop with
					// EOFException.
					while (true) {
						read = objectInputStream.readDouble();
						super.add(read);
					}
				} catch (EOFException e) {
					isOpen = true;
				}finally{
					isOpen = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int size() {
		openBuffer();
		return super.size();
	}

	@Override
	public Double get(int i) {
		openBuffer();
		return super.get(i);
	}

	@Override
	public void sort() {
		openBuffer();
		super.sort();
	}

	@Override
	public List<Double> values() {
		openBuffer();
		return super.values();
	}

	@Override
	public void add(Double value) {

	}

	@Override
	public void clear() {

	}

	@Override
	public Double close() {
		initialize();
		super.clear();
		return -1.;
	}

	public static void main(String[] args) {

	}

}
