/*
 * Names pool threads AsyncHttpTask #1, #2 and so on; the shared pool is built once, so one counter
 * numbers all its threads.
 */
package com.jalrovan.tdmap.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger threadNumber;
	final AsyncTask2 task;

	TaskThreadFactory(AsyncTask2 asyncTask) {
		this.task = asyncTask;
		threadNumber = new AtomicInteger(1);
	}

	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "AsyncHttpTask #" + threadNumber.getAndIncrement());
	}
}
