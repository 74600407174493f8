package com.dortatec.vehiclekeyboard.model;

/**
 * 车牌识别的选项（目前没有可选项）
 */
public class RecognizeOptions {
}
