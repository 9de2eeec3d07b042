/*
 * Polls an order's state on a new background thread and reports to the attached view. It reports
 * success once a reply is ok with orderStatus 1. It reports a timeout when the counter passes its
 * limit or a call throws, and it stops silently if the view is detached. Each pass sleeps one
 * second, and only every third pass queries the server.
 */
package com.renvafen.muxi.commonbase.charge.queryorder.mvp;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.charge.queryorder.mvp.data.QueryConstant;
import com.renvafen.muxi.commonbase.charge.queryorder.mvp.data.QueryOrderBean;

public class QueryOrderPoller extends BasePresenter<QueryOrderView> {

    /**
     * Shared by every poll started on this instance and never reset, so a second startPolling call
     * continues from the count the first one reached.
     */
    private int attemptCount = 0;

    public void startPolling(final String orderNo) {
        new Thread(() -> {
            while (true) {

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ThrowableExtension.printStackTrace(ex);
                }

                if (getView() == null) return;

                try {
                    if (attemptCount <= QueryConstant.MAX_WAIT_TIME) {
                        // Queries run at counts 0, 3, 6, 9, 12 and 15; with MAX_WAIT_TIME at 15,
                        // the last query falls on the final allowed pass.
                        if (attemptCount % 3 == 0) {
                            QueryOrderBean result = new QueryOrderService().queryOrder(orderNo);
                            if (result != null) {
                                if (result.isIsOk() && result.getData() != null && result.getData().getOrderStatus() == 1) {
                                    getView().onQueryOrderSuccess(result);
                                    return;
                                }else{
                                    // An unfinished result at the final count ends polling at
                                    // once; a null result at that count instead lets the counter
                                    // reach 16, and the else branch below times out one pass
                                    // later.
                                    if(attemptCount == QueryConstant.MAX_WAIT_TIME){
                                        getView().onQueryTimeout();
                                        return;
                                    }
                                }
                            }
                        }
                        ++attemptCount;
                    }else{
                        getView().onQueryTimeout();
                        return;
                    }

                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    getView().onQueryTimeout();
                    return;
                }
            }
        }).start();
    }

}
