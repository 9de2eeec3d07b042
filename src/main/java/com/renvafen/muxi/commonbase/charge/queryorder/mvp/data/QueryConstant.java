/*
 * Limit for QueryOrderPoller's counter, which grows once per one-second pass.
 */
package com.renvafen.muxi.commonbase.charge.queryorder.mvp.data;

public class QueryConstant {

    public static final int MAX_WAIT_TIME = 15;     //最大等待时间（秒）
}
