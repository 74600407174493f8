/*
 * Sends one HTTP request on the AsyncTask2 pool and hands the response to a handler chosen by the
 * interfaces it implements. execute(params, handler) builds a GET or POST request and passes
 * params and handler as the two arguments that doInBackground reads back by position. onStart runs
 * on the caller's thread, and onResponse runs on the pool thread when the task is not cancelled.
 * onSuccess or onFailure then runs on the handler's thread, chosen by errorCode. Every task shares
 * one static HttpClientHelper, which the constructor creates when none exists or the current one
 * is released.
 */
package com.jalrovan.tdmap.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrovan.tdmap.cache.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 用于发送http请求的Task。</br></br>
 * 
 * 执行时需传入请求参数RequestParams和响应处理类ResponseHandler，如：</br>
 * 
 * task.execute(params, handler);
 * 
 */
public class HttpTask<T extends ResponseHandler> extends AsyncTask2<Object, Object, T> {

	private static HttpClientHelper sHttpClient;
	private static String TAG = HttpTask.class.getSimpleName();
	private HttpUriRequest request;	
	private int requestId;
	/**
	 * 0 means success; handleException sets 1 for no network, 2 for a connect timeout and 3 for
	 * any other exception.
	 */
	private int errorCode = 0;
	private Context context;
	
	/**
	 * HttpTask Constructor
	 */
	public HttpTask(Context context) {
		this.context = context;
		if(needsClientInit()) {
			sHttpClient = HttpClientHelper.create();
		}
	}

	@Override
	protected final void onPreExecute() {
		onStart();
	}

	/**
	 * 发送Http请求，并将请求内容交给响应ResponseHandler处理
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final T doInBackground(Object... args) {
		RequestParams params = (RequestParams) args[0];
		ResponseHandler handler = (ResponseHandler) args[1];
		try {
			executeRequest(params, handler);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure onResponse is skipped and the handler is returned unchanged, so
			// onPostExecute reports errorCode through onFailure.
			handleException(e);
			return (T) handler;
		}
		if (!isCancelled()) { // 未取消
			onResponse((T) handler);
		}
		return (T) handler;
	}

	/**
	 * 在主线程中根据错误码回调onSuccess或onFailure
	 */
	@Override
	protected final void onPostExecute(T handler) {
		if (errorCode == 0) {
			onSuccess(handler);
		} else {
			onFailure(errorCode);
		}
	}
	
	/**
	 * @see AsyncTask2
	 * 在任务取消时被调用
	 */
	@Override
	protected final void onCancelled() {
		onCancelledInternal();
	}

	/**
	 * 执行Http请求
	 * 
	 * @param params
	 * @param handler
	 * @throws ClientReleasedException
	 * @throws NetworkDisabledException
	 * @throws IOException
	 */
	private void executeRequest(RequestParams params, ResponseHandler handler) throws ClientReleasedException, NetworkDisabledException, IOException {
		
		// Checked before any request is built, so no network gives errorCode 1. In the branches
		// below, a handler implementing several interfaces takes the first match. The text
		// branches never see an I/O error, since executeForString returns an empty string instead
		// and errorCode stays 0.
		if(!isNetworkAvailable()) {
			throw new NetworkDisabledException();
		}
		
		//使用多种方式执行请求
		if(handler instanceof ResponseListener) {
			HttpRequestBuilder.send(params, request);
			String message = sHttpClient.executeForString(request);
			((ResponseListener) handler).onMessage(message);
			
		} else if(handler instanceof TextHandler) {
			HttpRequestBuilder.send(params, request);
			String text = sHttpClient.executeForString(request);
			((TextHandler) handler).onText(text);
			
		} else if(handler instanceof ByteArrayHandler) {
			HttpRequestBuilder.send(params, request);
			byte[] bytes = sHttpClient.executeForBytes(request);
			((ByteArrayHandler) handler).onBytes(bytes);
			
		} else if(handler instanceof StreamHandler) {
			HttpRequestBuilder.send(params, request);
			HttpClientHelper.StreamCallback callback = new StreamDelegate(this, handler);
			sHttpClient.executeForStream(request, callback);
			
		} else {
			// A handler of none of these types still sends the request, but the returned response
			// is discarded.
			HttpRequestBuilder.send(params, request);
			sHttpClient.execute(request);
		}
	}

	/**
	 * 收集异常信息
	 * 
	 * @param e
	 */
	private void handleException(Exception e) {

		if (e instanceof NetworkDisabledException) {
			errorCode = 1;
		} else if (e instanceof ConnectTimeoutException) {
			errorCode = 2;
		} else {
			errorCode = 3;
		}

		Logger.error(TAG, e);
	}
	
	/**
	 * task当前是否在执行状态
	 * 
	 * @return
	 */
	public final boolean isRunning() {
		return getStatus() == AsyncTask2.Status.RUNNING;
	}

	/**
	 * 返回task请求id
	 * 
	 * @return
	 */
	public final int getRequestId() {
		return requestId;
	}
	
	/**
	 * 执行Http并回调响应的方法
	 * 
	 * @param params
	 * @param handler
	 * @return
	 */
	public final HttpTask<T> execute(RequestParams params, T handler) {
		createRequest(params);
		super.execute(params, handler);
		return this;
	}
	
	/**
	 * 执行Http并回调响应的方法
	 * 
	 * @param requestId
	 * @param params
	 * @param handler
	 * @return
	 */
	public final HttpTask<T> executeWithId(int requestId, RequestParams params, T handler) {
		// Stored before execute so that onStart, which runs inside execute, already sees the id.
		this.requestId = requestId;
		execute(params, handler);
		return this;
	}
	
	private void createRequest(RequestParams params) {
		// Only method 0 gives GET; any other value gives POST.
		if (params.isGet()) {
			request = new HttpGet();
		} else {
			request = new HttpPost();
		}
	}
		
	private static boolean needsClientInit() {
		// A released helper is replaced, so a newly built task gets a usable client.
		return sHttpClient == null || sHttpClient.isReleased();
	}
		
	protected void onStart() {
	}
	
	protected void onResponse(T responseHandler) {

	}
	
	protected void onSuccess(T responseHandler) {

	}
	
	protected void onFailure(int errorType) {

	}
	
	protected void onCancelledInternal() {

	}
	
	/**
	 * 用于判断当前是否有网络连接
	 * 
	 * @return
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// No active network counts as unavailable.
		return networkInfo != null ? networkInfo.isAvailable() : false;
	}
}
