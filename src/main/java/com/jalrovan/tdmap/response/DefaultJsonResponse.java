package com.jalrovan.tdmap.response;

/**
 * 符合JSON规范的响应解析类可以用此子类。
 *
 */
//继承此方法填充自定义属性和方法
public class DefaultJsonResponse extends AbstractJsonResponse{

}
