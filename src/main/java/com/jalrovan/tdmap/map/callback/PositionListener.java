package com.jalrovan.tdmap.map.callback;

import android.graphics.Point;

import com.jalrovan.tdmap.bean.Poi2;

import java.util.EventListener;

/**
 * @文件说明：地图位置监听
 */
public interface PositionListener extends EventListener {
	/**
	 * 地图位置
	 */
	void onPositionChanged(Poi2 newPos, Point canvasPos,
			boolean running);
}
