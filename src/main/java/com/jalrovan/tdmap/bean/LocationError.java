package com.jalrovan.tdmap.bean;

// 定位时的几种错误
public enum LocationError {
    ADSORB_ERROR(6), // 吸附错误
    UNKNOWN_ERROR(5), // 未知错误
    NETWORK_TIMEOUT(4), // 网络超时
    NETWORK_ERROR(3), // 网络错误
    AUTH_FAILURE_ERROR(7), // 认证错误
    LOCATION_SERVER_ERROR(2), // 服务端错误
    LOCATION_FAILURE(1), // 定位错误
    LOCATION_OK(0); // 无错误
    int code;

    /**
     * @param code 错误码
     */
    LocationError(int code) {
        this.code = code;
    }
}
