/*
 * Accepts a response whose root is a JSON array and keeps that array for getArray.
 */
package com.jalrovan.tdmap.response;

import com.jalrovan.tdmap.cache.StringUtils;
import com.jalrovan.tdmap.http.TextHandler;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSONArray类型响应，无Data节点。
 *
 */
public class JsonArrayResponse implements TextHandler {
	
	private JSONArray data;	
	protected boolean success = false;
		
	public JSONArray getArray() {
		return data;
	}

	@Override
	public void onText(String text) {
		if (StringUtils.isEmpty(text)) {
			success = false;
		} else {
			try {				
				JSONArray obj = new JSONArray(text);						
					data = obj;
					success = true;					
			} catch (JSONException e) {
				success = false;
				e.printStackTrace();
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
}
