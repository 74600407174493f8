/*
 * Euclidean distance between two TDPointF values, computed in double and narrowed to float.
 */
package com.jalrovan.tdmap.cache;

import com.jalrovan.tdmap.bean.TDPointF;

public final class PointMath {

	/**
	 * 两点间距离
	 */
	public static float distance(TDPointF src, TDPointF dst){
		float dis = (float) Math.sqrt(Math.pow(dst.xCoord - src.xCoord, 2) + Math.pow(dst.yCoord - src.yCoord, 2));
		return dis;
	}

}
