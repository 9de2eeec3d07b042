package com.renvafen.muxi.commonbase.base.bean;

/**
 * 操作成功的结果
 */
public class ResultBean {
}
