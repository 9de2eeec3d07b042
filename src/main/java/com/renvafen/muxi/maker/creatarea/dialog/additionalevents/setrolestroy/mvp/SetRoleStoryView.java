package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.mvp;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.mvp.view.BaseView;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;

/**
 * 角色剧情 view
 */
public interface SetRoleStoryView extends BaseView, BaseMvpView {
    /** 用角色列表渲染页面 */
    void renderRoles(IMakeBean bean);
}
