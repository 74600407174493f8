/*
 * Parses a response envelope and keeps its data object when status is non-negative and errorCode
 * is zero.
 */
package com.jalrovan.tdmap.response;

import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.cache.StringUtils;
import com.jalrovan.tdmap.http.TextHandler;

import org.json.JSONObject;

/**
 * 自定义json响应解析类必须继承此方法。
 *
 */
public abstract class AbstractJsonResponse implements TextHandler {
	protected static final String TAG = AbstractJsonResponse.class.getSimpleName();
	protected boolean success = false;
	protected JSONObject data = null;
		
	@Override
	public void onText(String text) {
		if(StringUtils.isEmpty(text)) {
			success = false;
		} else {
			Logger.debug(TAG, text);
			try {				
				// optInt returns 0 for a missing key, so an envelope without status or errorCode
				// still succeeds: {"data":{}} gives success with that data. A negative status or a
				// parse error leaves success as it was.
				JSONObject obj = new JSONObject(text);
				//status >= 0, errorCode = 0, 读取data字段
				//否则不合法
				if(obj.optInt("status") >= 0) {
					if(obj.optInt("errorCode") == 0) {
						data = obj.optJSONObject("data");
						success = true;
					} else {
						success = false;
					}					
				}			
			} catch (Exception e) {
				Logger.debug(TAG, e);				
			}
		}	
	}
	
	/**
	 * 返回JSON请求是否成功
	 * 
	 * @return
	 */
	public boolean isSuccess() {
		return success;
	}
	
	/**
	 * 获取返回结果中的data对象
	 * 
	 * @return
	 */
	public JSONObject getData() {
		return data;
	}
}
