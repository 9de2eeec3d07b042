/*
 * Base for presenters that hold a view and a model, with a main-thread Handler whose pending
 * callbacks and messages are all removed when the view is detached.
 */
package com.renvafen.muxi.commonbase.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.renvafen.muxi.commonbase.mvp.model.Model;
import com.renvafen.muxi.commonbase.mvp.view.BaseView;

/**
 * presenter的base
 * */

public abstract class BasePresenter<V extends BaseView,M extends Model> {

    protected V view;

    protected M model;

    protected Handler handler;

    protected boolean detached;

    /**
     * Calls the subclass's init() from this constructor, so init runs before the subclass's own
     * field initializers and before any view is attached.
     */
    public BasePresenter() {
        handler = new Handler(Looper.getMainLooper());
        detached = false;
        init();
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        this.detached = true;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public V getView() {
        return this.view;
    }

    public abstract void init();

}
