/*
 * Reports map loading through a start callback, a finish callback and an error callback that
 * carries a LoadError value.
 */
package com.jalrovan.tdmap.map.callback;

/**
 * @文件说明：地图错误回调
 */
public interface MapLoadListener {

    enum LoadError {
        ENone,                  //无错误
        ENetworkErr,            //网络错误
        ELoadBuildingJsonErr,   //加载地图的json错误
        ELoadCommenIconErr,     //加载公共图标错误
        ELoadMapSvgErr,         //加载地图svg文件错误
        ELoadAdsorbErr,         //加载地图附着点文件错误
        ELoadPassageErr,        //加载地图导航路径文件错误
        ELoadVersionErr,        //缓存文件版本不对错误
        EFloorIdNotValid,       //楼层ID错误
        /**
         * EEnd has no comment and is declared after every error value.
         */
        EEnd,
    }

    void onStarted();

    void onLoaded();

    void onError(LoadError error);

}
