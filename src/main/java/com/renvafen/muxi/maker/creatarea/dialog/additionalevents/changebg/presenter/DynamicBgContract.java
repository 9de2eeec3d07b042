/*
 * View contract that extends BaseView and adds one callback, which receives the list of dynamic
 * background configurations to show.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.presenter;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean;

import java.util.List;

public interface DynamicBgContract extends com.renvafen.muxi.commonbase.view.BaseView {
    /** 动态背景的常用配置 */
    void setBgConfigs(List<DynamicBgConfigBean> dynamicBgConfigList);
}
