/*
 * Holds one shared limit of 15 for waiting; its unit is not set here.
 */
package com.renvafen.muxi.main.charge.queryorder.mvp.data;

public class QueryConstant {
    //最多等待时长
    public static final int MAX_WAIT_TIME = 15;
}
