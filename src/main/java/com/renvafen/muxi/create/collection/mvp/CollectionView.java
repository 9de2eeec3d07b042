/*
 * Callbacks CollectionPresenter uses to deliver loaded pages and to request a reload after a
 * restore.
 */
package com.renvafen.muxi.create.collection.mvp;

import com.renvafen.muxi.commonbase.view.BaseView;
import com.renvafen.muxi.create.bean.CollectionWorksBean;

public interface CollectionView extends BaseView {

    void showWorks(CollectionWorksBean workBean);

    void onRefreshRequested();
}
