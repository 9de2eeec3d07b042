/*
 * Base activity for maker screens that implements BaseMvpView with an empty showData. It creates a
 * maker presenter lazily on the first getPresenter call, attaches itself to it, and detaches it in
 * onDestroy. Subclasses override createPresenter to supply one.
 */
package com.renvafen.muxi.maker.basemvp.view;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;

/**
 * 制作工具页面的基类
 */
public abstract class BaseMakeActivity<VM extends com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter, VDB extends ViewDataBinding>
        extends BaseActivity<VM, VDB> implements BaseMvpView {
    private BasePresenter makePresenter;

    /** 页面是否由保存的状态重建 */
    protected boolean isRecreated() {
        return isBack();
    }

    /** 由保存的状态恢复页面参数 */
    public void restoreState(Bundle savedInstanceState) {
    }

    /** 页面自行处理返回时返回true */
    public boolean handleBack() {
        return false;
    }

    /** 关闭路由path对应的页面 */
    protected void finishActivityByPath(String path) {
        finish();
    }

    protected BasePresenter createPresenter() {
        return null;
    }

    public BasePresenter getPresenter() {
        // The field is filled only when createPresenter returns non-null; a null result leaves it
        // null, so every later call tries again.
        if (makePresenter == null) {
            makePresenter = createPresenter();
            if (makePresenter != null) {
                makePresenter.attachView(this);
            }
        }
        return makePresenter;
    }

    @Override
    public void showData(IMakeBean bean) {
    }

    @Override
    public void showMessage2(String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // makePresenter is null if getPresenter never produced a presenter, so there is nothing to
        // detach.
        if (makePresenter != null) {
            makePresenter.detachView();
        }
    }
}
