/*
 * Sets up a thread pool and a shared in-memory buffer for events. The common listener simply
 * appends each event it receives to the buffer and returns null on close.
 */
package com.eb2.elogging.read;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.ExecutionContenxt;
import com.eb2.elogging.read.listener.EventListener;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReadManager {
	private ExecutionContenxt mainExecutionContext;
	/**
	 * Keeps 5 core threads and up to 10 in total; idle extra threads stop after one minute, and at
	 * most 50 tasks wait in the queue.
	 */
	ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 1, TimeUnit.MINUTES , new ArrayBlockingQueue<Runnable>(50));
	ArrayList<Event> commonBuffer = new ArrayList<Event>();
	EventListener<Event>  commonListener = new EventListener<Event>() {
		
		@Override
		public void read(Event event) {
			commonBuffer.add(event);				
		}
		
		@Override
		public Event close() {
			return null;
		}
	};
	
	

}
