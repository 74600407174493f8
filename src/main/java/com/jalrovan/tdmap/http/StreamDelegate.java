/*
 * Adapts HttpClientHelper's stream callback to a StreamHandler; HttpTask builds it only when the
 * handler is one, so the cast in onStream holds.
 */
package com.jalrovan.tdmap.http;

import java.io.InputStream;

class StreamDelegate implements HttpClientHelper.StreamCallback {
	final HttpTask httpTask;		
	final ResponseHandler handler;

	StreamDelegate(HttpTask httpTask, ResponseHandler handler) {
		this.httpTask = httpTask;
		this.handler = handler;
	}
	
	@Override
	public void onStream(InputStream stream) {
		((StreamHandler) handler).onStream(stream);			
	}
}
