package com.renvafen.muxi.commonbase.base.bean;

/**
 * 接口返回数据的基类
 */
public class BaseBean {
}
