/*
 * Fits the generic MVP presenter to this module's view type with the Model type fixed. It also
 * collects Rx subscriptions in one CompositeDisposable that is cleared when the view detaches.
 */
package com.renvafen.muxi.commonbase.presenter;

import com.renvafen.muxi.commonbase.mvp.model.Model;
import com.renvafen.muxi.commonbase.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 持有请求订阅的presenter，detach时取消订阅
 */
public class BasePresenter<V extends BaseView> extends com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter<V, Model> {

    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void init() {
    }

    public void setView(V view) {
        attachView(view);
    }

    public boolean isDisposed() {
        return detached;
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear() disposes every collected subscription but keeps the container usable, so a
        // presenter that is attached again can still add new ones.
        compositeDisposable.clear();
    }
}
