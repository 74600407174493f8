package com.jalrovan.tdmap.map.callback;

/**
 * @文件说明：地图中心点变化监听
 */
public interface ViewportListener {

	/**
	 * 地图中心点 回滚
	 */
    void onReset();

	/**
	 * 地图中心点变化
	 *
	 * @param x 坐标点X
	 * @param y 坐标点Y
	 * @param xFixed 地图适配 X
	 * @param yFixed 地图适配 y
	 */
	void onBoundsChanged(float x, float y, float xFixed, float yFixed);

	/**
	 * 拖动 中心点
	 *
	 * @param viewWidth 拖动 距离X
	 * @param viewHeight 拖动 距离y
	 * @param x 拖动点 X
	 * @param y 拖动点 y
	 */
	void onPan(float viewWidth, float viewHeight, float x, float y);

	/**
	 * 地图中心点 旋转
	 *
	 * @param viewWidth 旋转 距离X
	 * @param viewHeight 旋转 距离y
	 * @param x 旋转点 X
	 * @param y 旋转点 y
	 */
	void onRotate(float viewWidth, float viewHeight, float x, float y);

}
