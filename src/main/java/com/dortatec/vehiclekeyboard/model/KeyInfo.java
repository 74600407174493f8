package com.dortatec.vehiclekeyboard.model;

/**
 * 一个按键：类型和输入的文字
 */
public class KeyInfo {
    public final KeyType type;
    public final String value;

    public KeyInfo(KeyType type, String value) {
        this.type = type;
        this.value = value;
    }
}
