package com.jalrovan.tdmap.http;

/**
 * TaskListener
 *
 */
public interface TaskListener{
	
	/**
	 * 在task启动时回调
	 * 
	 * @param requestId
	 */
	void onStart(int requestId);
	
	/**
	 * 在task出现错误时回调
	 * 
	 * @param requestId
	 * @param errorType
	 */
	void onError(int requestId, int errorType);
	
	/**
	 * 在task执行成功时回调
	 * 
	 * @param requestId
	 */
	void onSuccess(int requestId, ResponseHandler responseHandler);
	
	/**
	 * 在task取消时被回调
	 * 
	 * @param requestId
	 */
	void onCancel(int requestId);
		
	/**
	 * 在task请求完成时回调
	 * 
	 * @param requestId
	 */
	void onResponse(int requestId, ResponseHandler responseHandler);
	
}
