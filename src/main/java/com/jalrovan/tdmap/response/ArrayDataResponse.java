/*
 * Accepts a JSON object whose result is 0 and whose data is an array, and exposes that array.
 */
package com.jalrovan.tdmap.response;

import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.cache.StringUtils;
import com.jalrovan.tdmap.http.TextHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义json响应解析类必须继承此方法，根节点为data的数组类型。
 *
 */
public class ArrayDataResponse implements TextHandler {
	protected static final String TAG = ArrayDataResponse.class.getSimpleName();
	protected boolean success = false;
	protected JSONArray data = null;
		
	@Override
	public void onText(String text) {
		if(StringUtils.isEmpty(text)) {
			success = false;
		} else {
				try {				
					JSONObject obj = new JSONObject(text);
					// A missing result reads as 0, so {"data":[1,2]} succeeds, while data that is
					// present but not an array fails. A parse exception is only logged and leaves
					// success as it was.
					int result = obj.optInt("result");					
					JSONArray dataArray = obj.optJSONArray("data");
					if(result == 0 && dataArray != null) {
						success = true;
						data = dataArray;
					}else{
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
	public JSONArray getData() {
		return data;
	}
}
