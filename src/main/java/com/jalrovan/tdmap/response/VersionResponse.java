/*
 * Reads per-dataset version numbers and the map version array from a JSON object, succeeding for
 * any object other than empty text or the exact string {}.
 */
package com.jalrovan.tdmap.response;

import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.cache.StringUtils;
import com.jalrovan.tdmap.http.TextHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json格式版本信息
 *
 */
public class VersionResponse implements TextHandler {
	protected static final String TAG = VersionResponse.class.getSimpleName();
	protected boolean success = false;

	//路网版本号
	protected int poiVersion = 0;
	protected int pathVersion = 0;
	protected int connVersion = 0;	
	
	//通用版本
	protected int commonVersion = 0;
	
	//地图版本号
	protected JSONArray mapVersions = null;
	
	//原始版本信息
	protected JSONObject rawData = null;

	public int getCommonVersion() {
		return commonVersion;
	}

	public JSONArray getMapVersions() {
		return mapVersions;
	}
	
	public int getConnVersion() {
		return connVersion;
	}
	
	public int getPathVersion() {
		return pathVersion;
	}	
	
	public int getPoiVersion() {
		return poiVersion;
	}	

	@Override
	public void onText(String text) {
		// Only the exact text {} is rejected; { } with a space still parses and succeeds with
		// every version at 0.
		if(StringUtils.isEmpty(text) || ("{}".equals(text))) {
			success = false;
		} else {
			Logger.debug(TAG, text);
			try {				
				JSONObject obj = new JSONObject(text);			
				// optInt gives 0 for missing or non-numeric keys and optJSONArray gives null, so
				// {"poiversion":5} yields a poi version of 5, all others 0, no map versions, and
				// success true.
				poiVersion = obj.optInt("poiversion"); 
				pathVersion = obj.optInt("pathversion");
				connVersion = obj.optInt("connversion");
				commonVersion = obj.optInt("commonversion");
				mapVersions = obj.optJSONArray("mapversion");
				success = true;						
			} catch (Exception e) {
				Logger.debug(TAG, e);
				success = false;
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
