package com.jalrovan.tdmap.map.callback;

/**
 * @文件说明：地图结果回调
 */
public interface StatusListener {
	/**
	 * 地图结果回调
	 *
	 * @param message 当前地图进度
	 * @param success 是否成功
	 */
	void onResult(String message, boolean success);

	/**
	 * 地图变化回调
	 *
	 * @param state 地图当前状态
	 */
	void onStateChanged(int state);
}
