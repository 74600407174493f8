package com.dortatec.vehiclekeyboard.model;

/**
 * 车牌识别结果：识别出的车牌类型
 */
public class PlateResult {
    public final int plateType;

    public PlateResult(int plateType) {
        this.plateType = plateType;
    }
}
