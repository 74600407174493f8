package com.jalrovan.tdmap.map.callback;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.EventListener;

/**
 * @文件说明：地图零时变化数据
 */
public interface MapEventListener extends EventListener {

	/**
	 * 地图显示区域变化回调
	 *
	 * @param visibleBounds  原始数据
	 * @param visibleViewRect 变化数据
	 */
	void onViewportChanged(RectF visibleBounds,
			               Rect visibleViewRect);

	/**
	 * 地图缩放等级回调
	 *
	 * @param zoomLevel 地图等级
	 */
	void onScaleChanged(float zoomLevel);
	/**
	 * 地图消息回调
	 *
	 * @param type 消息类型
	 * @param msg  消息内容
	 */
	void onMessage(String type, String msg);
}
