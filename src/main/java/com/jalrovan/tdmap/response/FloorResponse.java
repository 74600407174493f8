/*
 * Succeeds when the response object has a floor object, and keeps the whole root object, not just
 * the floor node, as data.
 */
package com.jalrovan.tdmap.response;

import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.cache.StringUtils;
import com.jalrovan.tdmap.http.TextHandler;

import org.json.JSONObject;

/**
 * floor json响应解析类必须继承此方法。
 *
 */
public class FloorResponse implements TextHandler {
	protected static final String TAG = FloorResponse.class.getSimpleName();
	protected boolean success = false;
	protected JSONObject data = null;
		
	@Override
	public void onText(String text) {
		if (StringUtils.isEmpty(text)) {
			success = false;
		} else {
			try {
				// {"floor":[]} fails because optJSONObject returns null for a non-object; invalid
				// JSON is only logged and leaves success unchanged.
				JSONObject obj = new JSONObject(text);
				// 有floor节点，合法
				if (obj.optJSONObject("floor") != null) {
					success = true;
					data = obj;
				} else {
					success = false;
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
