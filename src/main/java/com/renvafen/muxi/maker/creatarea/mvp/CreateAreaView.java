/*
 * MVP view contract that only adds a loading-indicator toggle to the base view.
 */
package com.renvafen.muxi.maker.creatarea.mvp;

import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;

public interface CreateAreaView extends BaseMvpView {
    void showLoading(boolean show);
}
