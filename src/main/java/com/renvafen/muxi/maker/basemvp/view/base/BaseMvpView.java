/*
 * View callbacks a maker presenter drives: onStatus opens or closes the loading indicator,
 * showMessage shows text, and showData receives loaded data.
 */
package com.renvafen.muxi.maker.basemvp.view.base;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;

/**
 * 制作工具页面的view：加载框、提示与数据回调
 */
public interface BaseMvpView {
    void onStatus(boolean isOpen, String msg);

    void showMessage(String msg);

    void showData(IMakeBean bean);
}
