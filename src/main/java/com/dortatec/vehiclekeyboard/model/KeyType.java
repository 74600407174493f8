package com.dortatec.vehiclekeyboard.model;

/**
 * 按键类型：普通输入键、删除键、确定键
 */
public enum KeyType {
    GENERAL,
    DELETE,
    OK
}
