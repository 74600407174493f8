package com.jalrovan.tdmap.http;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * RequestManager
 *
 */
public class RequestManager {
	private Context context;	
	Map<Integer, HttpTask<ResponseHandler>> tasks;
	
	/**
	 * HttpRequestManager Constructor
	 */
	@SuppressLint("UseSparseArrays")
	public RequestManager(Context context) {
		this.context = context;	
		tasks = new HashMap<Integer, HttpTask<ResponseHandler>>();
	}
	
	/**
	 * 提交一个http请求
	 * 
	 * @param requestId
	 * @param params
	 * @param handler
	 * @param listener
	 * @return request submitted(true if submited to background task, false otherwise)
	 */
	public boolean submit(int requestId, RequestParams params, ResponseHandler handler, TaskListener listener) {
		
		if(isRunning(requestId)) {
			return false;
		}

		new ManagedHttpTask(this, context, listener).executeWithId(requestId, params, handler);
		return true;
	}
	
	/**
	 * reqestId是否正在执行中
	 * 
	 * @param requestId
	 * @return
	 */
	public boolean isRunning(int requestId) {

		if(isIdle()) {
			return false;
		}
		
		HttpTask<ResponseHandler> task = tasks.get(requestId);
		return task == null ? false : task.isRunning();
	}
	
	/**
	 * 当前tasks集合是否为空
	 * 
	 * @return
	 */
	public boolean isIdle() {
		return tasks.isEmpty();
	}

}
