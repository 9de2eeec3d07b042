/*
 * Declares a view contract that joins two base view interfaces and adds callbacks to show works
 * information and hide loading.
 */
package com.renvafen.muxi.maker.createtemplate.data;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.commonbase.mvp.view.BaseView;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;

public interface CreateView extends BaseView, BaseMvpView {
    void showWorksInfo(WorksInfoBean worksInfo);

    void hideLoading();
}
