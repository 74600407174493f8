package com.jalrovan.tdmap.bean.landmark;

/**
 * 地标锚点类
 */
public class Anchor {
}
