/*
 * Extends the generic MVP view with one callback that receives loggable data.
 */
package com.renvafen.muxi.commonbase.view;

import com.renvafen.muxi.commonbase.request.Loggable;

/**
 * 带数据回调的view
 */
public interface BaseView extends com.renvafen.muxi.commonbase.mvp.view.BaseView {
    void onData(Loggable data);
}
