package com.jalrovan.tdmap.http;

/**
 * String类型响应处理类基类
 */
public interface TextHandler extends ResponseHandler {
	
	/**
	 * 处理String类型响应
	 * 
	 * @param text
	 */
	void onText(String text);
}
