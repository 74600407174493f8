package com.jalrovan.tdmap.http;

/**
 * 各种响应类型处理的基类
 *
 */
public interface ResponseHandler {
}
