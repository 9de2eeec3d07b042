/*
 * Shared constants: a per-project preference-name prefix and the key under which a work status is
 * saved.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.bean;

/**
 * 显示送审作品和送审的传递数据的数据类
 */

public class SendWorkData {

    public static final String SEND_WORK_STATUS_KEY = "work_status_key";
    public static final String SEND_WORK_STATUS_VALUE = "work_status_value";

}
