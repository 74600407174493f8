/*
 * Checked exception reporting that the device network is disabled, with a fixed message.
 */
package com.jalrovan.tdmap.http;

/**
 * 手机网络异常错误
 * 
 */
public class NetworkDisabledException extends Exception {
	private static final long serialVersionUID = 1L;

	public NetworkDisabledException() {
		super(" device Network is Disabled");
	}

}
