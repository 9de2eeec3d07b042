/*
 * Role manager view contract adding callbacks the presenter calls when loading roles fails and
 * after a chapter-list upload succeeds.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager.mvp;

import com.renvafen.muxi.commonbase.mvp.view.BaseView;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;

public interface RoleManagerView extends BaseView, BaseMvpView {
    void onLoadFailed();

    void onRoleReplaced();
}
