/*
 * Callbacks through which WorksPresenter hands loaded data to the screen; the presenter invokes
 * all of them on the main thread.
 */
package com.renvafen.muxi.create.mvp;

import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.MiniTutorialCompentBean;
import com.renvafen.muxi.commonbase.view.BaseView;
import com.renvafen.muxi.create.bean.AdBannerData;
import com.renvafen.muxi.create.bean.CreateWorksBean;
import com.renvafen.muxi.create.bean.NoticeBean;

import java.util.List;

public interface WorksView extends BaseView {
    /**
     * 显示项目
     */
    void showWorks(CreateWorksBean createWorksBean);

    /**
     * 显示Banner
     */
    void showAdBanners(List<AdBannerData> list);

    /**
     * 显示教程
     */
    void showTutorials(List<MiniTutorialCompentBean> list);

    /**
     * 显示通知
     */
    void showNotices(List<NoticeBean> list);

    /**
     * Invoked only when the delete response reports ok; a non-ok response goes to showMessage
     * instead.
     */
    void onDeleteSucceeded();
}
