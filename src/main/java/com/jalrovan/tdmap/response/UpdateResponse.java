/*
 * Parses an update check: it succeeds when message is "success", then reads an integer version and
 * an update URL.
 */
package com.jalrovan.tdmap.response;

import android.util.Log;

import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.cache.StringUtils;
import com.jalrovan.tdmap.http.TextHandler;

import org.json.JSONObject;

public class UpdateResponse implements TextHandler{
	protected static final String TAG = UpdateResponse.class.getSimpleName();
	private boolean success = false;
	private String updateUrl;
	private int version;
	
	/**
	 * 返回JSON请求是否成功
	 * 
	 * @return
	 */
	public boolean isSuccess() {
		return success;
	}
	
	public String getUpdateUrl(){
		return updateUrl;
	}
	
	public int getVersion(){
		return version;
	}
	@Override
	public void onText(String text) {
		Log.e("mark", "JsonText"+text);
		if(StringUtils.isEmpty(text)) {
			success = false;
		} else {
			try {
				JSONObject obj = new JSONObject(text);
				String message = obj.optString("message", "");
				if(message.equals("success")){
					success = true;
					// optString turns a numeric version into text, so 7 parses to 7, and a missing
					// version gives -1. A non-numeric version throws, and the catch sets success
					// back to false although it was just set true.
					String versionStr = obj.optString("version", "-1");
					version = Integer.parseInt(versionStr);
					updateUrl = obj.optString("update_url", "");
				}else{
					success = false;
				}					
			} catch (Exception e) {
				success = false;
				Log.e("mark", "JsonText"+e.toString());
				Logger.debug(TAG, e);
			}
		}
	}
}
