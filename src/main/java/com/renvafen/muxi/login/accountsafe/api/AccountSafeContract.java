/*
 * Page contract that sends the generic onData to onViewAttached by default, so implementers write
 * only onViewAttached.
 */
package com.renvafen.muxi.login.accountsafe.api;

import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.view.BaseView;

/**
 * 账号安全页：绑定信息与绑定结果由presenter直接回调页面
 */
public interface AccountSafeContract extends BaseView {

    void onViewAttached(Loggable logger);

    @Override
    default void onData(Loggable data) {
        onViewAttached(data);
    }
}
