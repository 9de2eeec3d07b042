/*
 * Callbacks a QueryOrderPoller uses to report a finished order or a timeout; both can arrive on a
 * background thread.
 */
package com.renvafen.muxi.commonbase.charge.queryorder.mvp;

import com.renvafen.muxi.commonbase.view.BaseView;
import com.renvafen.muxi.commonbase.charge.queryorder.mvp.data.QueryOrderBean;

public interface QueryOrderView extends BaseView {

    void onQueryOrderSuccess(QueryOrderBean result);

    void onQueryTimeout();
}
