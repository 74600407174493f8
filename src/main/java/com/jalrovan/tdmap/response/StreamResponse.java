/*
 * Reads a response stream fully into a string during onStream, which must happen there because
 * HttpClientHelper consumes the entity once the callback returns.
 */
package com.jalrovan.tdmap.response;

import com.jalrovan.tdmap.cache.StreamUtils;
import com.jalrovan.tdmap.http.StreamHandler;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream类型响应处理类基类
 *
 */
public class StreamResponse implements StreamHandler {
	
	private static final String TAG = StreamResponse.class.getSimpleName();
	protected boolean success = false;
	protected String content;
	
	@Override
	public void onStream(InputStream stream) {
		// A null stream returns without changing success, so it stays false on a fresh instance.
		if (stream == null) {
			return;
		}
		try {
			content = StreamUtils.readStreamAsString(stream);
			success = true;
		} catch (IOException e) {
			success = false;
		}
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	/**
	 * 获取返回结果转成字符串形式
	 * 
	 * @return
	 */
	public String getContent() {
		return content;
	}
}
