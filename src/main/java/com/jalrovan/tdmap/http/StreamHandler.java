package com.jalrovan.tdmap.http;

import java.io.InputStream;

/**
 * InputStream类型响应处理类基类
 */
public interface StreamHandler extends ResponseHandler {
	
	/**
	 * 处理InputStream类型响应
	 * 
	 * @param stream
	 */
	void onStream(InputStream stream);
}
