/*
 * Reports a task's lifecycle to a TaskListener under its request id and keeps the task in
 * RequestManager's map while it is live. The task is added in onStart before submission and
 * removed after the listener hears of success, failure or cancellation.
 */
package com.jalrovan.tdmap.http;

import android.content.Context;

/**
 * HttpTask created by RequestManager
 *
 */
class ManagedHttpTask extends HttpTask<ResponseHandler> {
	
	final RequestManager manager;
	final TaskListener listener;
		
	ManagedHttpTask(RequestManager manager, Context context, TaskListener listener) {
		super(context);
		this.manager = manager;
		this.listener = listener;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void onStart() {
		// Registered after the status becomes RUNNING and before submission, so
		// RequestManager.isRunning reports the id as running at once.
		manager.tasks.put(getRequestId(), (HttpTask)this);
		listener.onStart(getRequestId());
	}
	
	// 在后台线程中回调
	@Override
	protected void onResponse(final ResponseHandler responseHandler) {
		listener.onResponse(getRequestId(), responseHandler);
	}

	
	@Override
	protected void onSuccess(ResponseHandler responseHandler) {
		listener.onSuccess(getRequestId(), responseHandler);
		manager.tasks.remove(getRequestId());
	}
	
	@Override
	protected void onFailure(int code) {
		listener.onError(getRequestId(), code);
		manager.tasks.remove(getRequestId());
	}
	

	@Override
	protected void onCancelledInternal() {
		listener.onCancel(getRequestId());
		manager.tasks.remove(getRequestId());
	}	
}
