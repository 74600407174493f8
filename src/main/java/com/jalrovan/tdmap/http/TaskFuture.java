package com.jalrovan.tdmap.http;

import java.util.concurrent.FutureTask;

/*
 * The future a task runs in; a task cancelled before its worker ran still gets its result posted
 * (null), so that it finishes through onCancelled.
 */
class TaskFuture extends FutureTask {
	final AsyncTask2 task;

	@SuppressWarnings("unchecked")
	TaskFuture(AsyncTask2 task, AsyncTask2.WorkerCallable callable) {
		super(callable);
		this.task = task;
	}

	@Override
	protected void done() {
		if (!task.mTaskInvoked.get()) {
			task.postResult(null);
		}
	}
}
