/*
 * Contract, extending BaseMvpView, through which a presenter hands the work-info screen its loaded
 * data, game status and publish outcome, and ends the loading state.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.presenter;

import com.renvafen.muxi.main.book.bean.GameStatusOption;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;

public interface WorksInfoView extends BaseMvpView {

    void showGameStatus(GameStatusOption gameStatusOption);

    void hideLoading();

    /**
     * 展示作品信息相关
     */
    void showWorksInfo(WorksInfoBean worksInfoBean, boolean state);


    void showPublishResult(boolean state, String msg, String title, String notice);
}
