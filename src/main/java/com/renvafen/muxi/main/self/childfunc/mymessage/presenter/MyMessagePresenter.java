/*
 * Loads the message list page by page on a background thread and hands the results to
 * MyMessageActivity through the main-thread handler. The page counter and the loading flag are
 * shared by the caller, the worker and the posted callbacks: loading blocks overlapping requests
 * and is cleared only inside the posted callback, and page advances only after a successful
 * response. init must run before loadMessages because it creates the model the worker casts and
 * calls.
 */
package com.renvafen.muxi.main.self.childfunc.mymessage.presenter;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.self.childfunc.mymessage.MyMessageActivity;
import com.renvafen.muxi.main.self.childfunc.mymessage.model.MyMessageModel;
import com.renvafen.muxi.main.self.childfunc.mymessage.bean.MyMessageListData;

public class MyMessagePresenter extends BasePresenter {

    int page;
    boolean loading;
    int pageSize = 20;

    @Override
    public void init() {
        page = 1;
        model = new MyMessageModel();
    }

    public void loadMessages(final WebConfig config, final User user, final boolean refresh) {
        // A call made while a request is in flight is dropped, even a refresh.
        if (loading) {
            return;
        }
        if (refresh) {
            page = 1;
        }
        loading =true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DResult result =
                        ((MyMessageModel)model).fetchMessagePage(config, user,
                        page, pageSize);
                if (result != null && result.isOk()) {
                    // Advanced on the worker before delivery, so after page 1 loads, the next
                    // non-refresh call asks for page 2.
                    page++;
                    Gson gson = new Gson();
                    // The generic payload is serialized and parsed again to turn it into
                    // MyMessageListData.
                    String json = gson.toJson(result.getData());
                    MyMessageListData data =
                            gson.fromJson(json, MyMessageListData.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before the view checks, so a detached view cannot leave
                            // later loads blocked.
                            loading = false;
                            if (getView() == null) return;
                            if (!(getView() instanceof MyMessageActivity)) return;
                            if (data == null) return;
                            ((MyMessageActivity)getView()).onMessagesLoaded(data.list,refresh,data.total);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The page is not advanced on failure or a non-OK result, so the next
                            // attempt asks for the same page.
                            loading = false;
                            if (getView() == null) return;
                            if (!(getView() instanceof MyMessageActivity)) return;
                            getView().showMessage(CommonUtils.getAppString(R.string.error));
                            ((MyMessageActivity)getView()).onRefreshRequested();
                        }
                    });
                }
            }
        }).start();
    }
}
