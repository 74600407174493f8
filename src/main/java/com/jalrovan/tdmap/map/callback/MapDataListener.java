package com.jalrovan.tdmap.map.callback;

import com.jalrovan.tdmap.bean.FloorInfo;

import java.util.List;

/**
 * @文件说明：地图模型
 */
public interface MapDataListener {
    /**
     * 地图建筑列表
     *
     * @param floors 每层数据封装
     */
    void onDataLoaded(List<FloorInfo> floors);

    /**
     * 地图数据 释放
     */
    void onRelease();

}
