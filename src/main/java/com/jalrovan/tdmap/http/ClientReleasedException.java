/*
 * Thrown by HttpClientHelper's execute methods when the helper reports itself released.
 */
package com.jalrovan.tdmap.http;

/**
 * 客户端已经关闭在执行请求
 */
public class ClientReleasedException extends Exception {
	private static final long serialVersionUID = 1L;
	public ClientReleasedException() {
		super("HttpTaskClient aldready Released");
	}
}
