/*
 * Reads log files line by line, turns matching lines into events with EloggingLineParser and
 * passes each event to the context's listener. The file list comes from the config, which is first
 * refilled from the input-source discovery if one is set. Gzip files are read through a
 * decompressing stream. The time spent reading lines and processing them is added up across all
 * files and printed with heap usage before the listener is closed.
 */
package com.eb2.elogging.read;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.ExecutionContenxt;
import com.eb2.elogging.read.listener.DateRangeException;
import com.eb2.elogging.read.listener.EventListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.zip.GZIPInputStream;

public class ELoggingFileReader {
	/**
	 * Running totals of milliseconds and counts for line reads and line processing, kept across
	 * every file of one run and printed as totals and averages.
	 */
	protected long readLineTime = 0;
	protected long readLineCnt = 0;
	protected long processingTime = 0;
	protected long processingCnt = 0;

	protected EloggingLineParser parser;

	public ELoggingFileReader() {
		parser = new EloggingLineParser();
	}

	public void read(ExecutionContenxt context) throws Exception {
		InputSourceDailyDiscovery inputSource = context.getInputSource();
		// With a discovery present, the config's input file list is overwritten, so any files
		// already set in the config are not read.
		if (inputSource != null) {
			LinkedList<File> inputFiles = inputSource.getInputFiles(context);
			context.getConfig().setInputFile(inputFiles);
		}

		for (File eLoggingFile : context.getConfig().getInputFile()) {
			read(context, eLoggingFile);
		}
		// Stats and close come only after the last file, so the listener sees all files as one
		// continuous stream.
		printStats();
		context.getListener().close();
	}

	private void printStats() {
		System.out.println("readLineTime: " + readLineTime + " " + ((double) readLineTime / readLineCnt));
		System.out.println("processingTime: " + processingTime + " " + ((double) processingTime / processingCnt));
		long used = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed();
		System.out.printf("Memory used %f Mb\n", (used / 1024.0 / 1024));
		System.out.println();
	}

	/**
	 * The finally block closes the reader, and with it the file, even when reading throws.
	 */
	private void read(ExecutionContenxt context, File file) throws Exception {
		BufferedReader reader = initiateReader(context, file);
		try {
			read(context, reader);
		}
		finally {
			reader.close();
		}
	}

	/**
	 * Reads to the end of the stream; lines the parser does not recognise yield null and are
	 * skipped.
	 */
	protected void read(ExecutionContenxt context, BufferedReader reader) throws Exception {
		String line;
		EventListener listener = context.getListener();
		line = readLine(reader);
		while (line != null) {
			long starttime = System.currentTimeMillis();
			try {
				Event event = parser.parseLine(line);
				if (event != null) {
					listener.read(event);
				}
			}
			catch (DateRangeException drex) {
				return;
			}
			catch (Exception ex) {
				System.err.println("Failed to read line: " + line);
				ex.printStackTrace();
			}

			processingTime += System.currentTimeMillis() - starttime;
			processingCnt += 1;

			line = readLine(reader);
		}

	}

	/**
	 * Times each readLine call, including the final one that returns null at end of stream.
	 */
	protected String readLine(BufferedReader reader) throws Exception {
		long starttime = System.currentTimeMillis();
		String line = reader.readLine();
		readLineTime += System.currentTimeMillis() - starttime;
		readLineCnt += 1;
		return line;
	}

	/**
	 * Picks a gzip stream for names ending in "gz" and a plain stream for all other files.
	 */
	private BufferedReader initiateReader(ExecutionContenxt context, File file) throws FileNotFoundException, IOException {
		FileInputStream filestream;
		InputStream stream;
		filestream = new FileInputStream(file);
		stream = filestream;
		// The GZIPInputStream constructor reads the gzip header, so a file that is not really gzip
		// fails here.
		if (file.getName().endsWith("gz")) {
			try {
				stream = new GZIPInputStream(stream, 1024);
			}
			catch (IOException e) {
				// The file stream is closed before rethrowing, because no reader exists yet to
				// close it.
				filestream.close();
				throw e;
			}
		}
		else {
			// Sets the channel back to the start so the reader begins at the first byte.
			FileChannel channel = filestream.getChannel();
			channel.position(0);
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		return reader;
	}

	/**
	 * Reads at most 8192 bytes from the channel's current position and returns the first event it
	 * can parse from that chunk, or null if none parses. A line cut off at the end of the chunk
	 * reaches the parser incomplete.
	 */
	protected Event readEventFromChannel(FileChannel channel) throws IOException {
		int read;
		Event result = null;
		ByteBuffer bb = ByteBuffer.allocate(8192);
		read = channel.read(bb);
		// Only the bytes actually read are wrapped, not the whole 8192-byte array.
		ByteArrayInputStream input = new ByteArrayInputStream(bb.array(), 0, read);
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input));
		String readLine = bufferedReader.readLine();
		while (readLine != null) {
			result = parser.parseLine(readLine);
			if (result != null)
				break;
			readLine = bufferedReader.readLine();
		}
		return result;

	}

}
