/*
 * Marks request parameters or response data that can print themselves through log().
 */
package com.renvafen.muxi.commonbase.request;

/**
 * 可打印的请求参数或返回数据
 */
public interface Loggable {
    void log();
}
