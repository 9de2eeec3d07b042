/*
 * Extends BaseView with initUser, which DetailPresenter.collectGame calls when isNeedLogin is set.
 */
package com.renvafen.muxi.detail.detail.request;

import com.renvafen.muxi.commonbase.view.BaseView;

public interface ActionView extends BaseView {
    void initUser();
}
