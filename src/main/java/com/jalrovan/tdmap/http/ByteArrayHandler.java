package com.jalrovan.tdmap.http;

/**
 * byte[]类型响应处理类基类
 */
public interface ByteArrayHandler extends ResponseHandler {
	
	/**
	 * 处理byte[]类型响应
	 * 
	 * @param bytes
	 */
	void onBytes(byte[] bytes);
}
