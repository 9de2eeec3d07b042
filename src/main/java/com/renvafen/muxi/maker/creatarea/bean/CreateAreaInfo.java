/*
 * Holds the creation area's list of blocks as a bean whose log method does nothing.
 */
package com.renvafen.muxi.maker.creatarea.bean;

import com.renvafen.muxi.maker.base.bean.BaseUiBean;

import java.util.List;

/***
 * 最外层 大结构
 * 本地json数据
 */
public class CreateAreaInfo implements BaseUiBean {
    public List<BubbleBean> bubbles;

    @Override
    public void log() {

    }
}
