/*
 * Callbacks a view offers its presenter: a success flag with a message, and a plain message to
 * show.
 */
package com.renvafen.muxi.commonbase.mvp.view;

import android.databinding.ViewDataBinding;

/**
 * view的base
 *
 */
public interface BaseView<VDB extends ViewDataBinding> {

    void onStatus(boolean isSuccess, String msg);
    void showMessage(String message);


}
