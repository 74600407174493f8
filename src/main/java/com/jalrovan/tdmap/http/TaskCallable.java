/*
 * Pool-thread body of every AsyncTask2: marks the task invoked, lowers the thread priority to
 * background, runs doInBackground and posts its result.
 */
package com.jalrovan.tdmap.http;

import android.os.Process;

class TaskCallable extends AsyncTask2.WorkerCallable {
	final AsyncTask2 task;

	TaskCallable(AsyncTask2 asyncTask) {
		this.task = asyncTask;
	}

	@SuppressWarnings("unchecked")
	public Object call() {
		this.task.mTaskInvoked.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return this.task.postResult(task.doInBackground(params));
	}
}
