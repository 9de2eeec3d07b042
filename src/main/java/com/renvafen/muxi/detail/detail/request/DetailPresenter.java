/*
 * Runs the detail screen's network actions. Each public method calls one DetailApi endpoint, and
 * its ResultObserver forwards the outcome to the DetailFragment view. A loaded detail goes to
 * onData. Follow, collect, cancel and praise successes pass through handleActionResult with a
 * DetailUtil mark into applyActionResult, and failures go through showError to showMessage. The
 * works-list loads report a page or null to their own view callbacks.
 */
package com.renvafen.muxi.detail.detail.request;

import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.network.ResultObserver;
import com.renvafen.muxi.commonbase.network.RetrofitClient;
import com.renvafen.muxi.commonbase.network.SchedulerTransformer;
import com.renvafen.muxi.commonbase.utils.NumberUtils;
import com.renvafen.muxi.detail.detail.DetailFragment;
import com.renvafen.muxi.detail.detail.data.DataMiniBean;
import com.renvafen.muxi.detail.detail.data.DetailBean;
import com.renvafen.muxi.detail.detail.data.DetailParam;
import com.renvafen.muxi.detail.detail.data.DetailUtil;
import com.renvafen.muxi.detail.detail.data.WorksBean;

/**
 * The type argument binds getView() to DetailFragment, which supplies the callbacks used below.
 */
public class DetailPresenter extends BasePresenter<DetailFragment> {

    RetrofitClient apiClient;
    private DetailApi api;

    /**
     * The client is built once on webConfig.communityUrl, so every DetailApi path resolves against
     * that base; reaching a different URL needs a new presenter.
     */
    public DetailPresenter(WebConfig webConfig) {
        apiClient = new RetrofitClient(webConfig.communityUrl);
        api = apiClient.createService(DetailApi.class);
    }

    /**
     * Accepts any Loggable but acts only on a DetailParam; any other request, null included,
     * returns without sending anything or notifying the view.
     */
    public void loadDetail(Loggable request) {
        if (request instanceof DetailParam) {
            DetailParam param = (DetailParam) request;
            api.getPageByDetails(param.token, param.gindex, param.version)
                    .compose(SchedulerTransformer.applySchedulers())
                    .subscribe(new ResultObserver<DetailBean>() {
                        @Override
                        protected void onSuccess(DetailBean result) {
                            // The response can arrive after the view has gone, so a null view or a
                            // detached presenter drops the result.
                            if (getView() == null || detached) return;
                            getView().onData(result);
                        }

                        @Override
                        protected void onFailure(Throwable throwable, String error) {
                            // The error is shown through the guarded showError first, and then the
                            // view is asked to run initWebConfig.
                            showError(error);
                            getView().initWebConfig();
                        }
                    });
        }
    }


    public void followAuthor(String token, String authorUid) {
        api.followAuthor(token, authorUid)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<DataMiniBean>() {
                    @Override
                    protected void onSuccess(DataMiniBean result) {
                        // Follow and unfollow both pass gindex 0, refresh true and count 0, so
                        // only the DetailUtil mark tells the view which action succeeded.
                        handleActionResult(result, DetailUtil.FOLLOW_SUCESS_6, 0, true, 0);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, String error) {
                        showError(error);
                    }
                });
    }

    public void cancelFollowAuthor(String token, String authorUid) {
        api.cancelFollowAuthor(token, authorUid)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<DataMiniBean>() {
                    @Override
                    protected void onSuccess(DataMiniBean result) {
                        handleActionResult(result, DetailUtil.FOLLOW_CANCEL_7, 0, true, 0);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, String error) {
                        showError(error);
                    }
                });
    }

    public void collectGame(String token, String tid, String gindex, boolean isNeedLogin) {
        // The version query is always the fixed string "10" here, not a value from the caller or
        // from the loaded detail.
        api.setCollection(token, tid, gindex, "10")
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<DataMiniBean>() {
                    @Override
                    protected void onSuccess(DataMiniBean result) {
                        // With isNeedLogin set, success only calls initUser and reports no
                        // COLLOCT_3 result. getView() is cast to ActionView, so the view must
                        // implement it or the cast throws ClassCastException.
                        if (isNeedLogin) {
                            ((ActionView) getView()).initUser();
                        } else {
                            handleActionResult(result, DetailUtil.COLLOCT_3, 0, true, 0);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, String error) {
                        showError(error);
                    }
                });
    }

    public void cancelCollection(String token, String tid, String gindex) {
        api.cancelCollection(token, tid, gindex)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<DataMiniBean>() {
                    @Override
                    protected void onSuccess(DataMiniBean result) {
                        handleActionResult(result, DetailUtil.COLLOCT_CANCEL_4, 0, true, 0);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, String error) {
                        showError(error);
                    }
                });
    }

    public void praiseGame(String token, String tid, String gindex, String praise_num) {
        api.praiseGame(token, tid, gindex, praise_num)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<DataMiniBean>() {
                    @Override
                    protected void onSuccess(DataMiniBean result) {
                        // The server gets praise_num unchanged, but the view gets "-1" mapped to
                        // 0: "-1" becomes "0" and then 0, while "7" becomes 7. praise_num must be
                        // non-null, because equals is called on it.
                        String praiseCount = praise_num.equals("-1") ? "0" : praise_num;
                        handleActionResult(result, DetailUtil.PRAICE_2, 0, true, NumberUtils.parseIntOrZero(praiseCount));
                    }

                    @Override
                    protected void onFailure(Throwable throwable, String error) {
                        showError(error);
                    }
                });
    }

    /**
     * Author works come back through notifyWorksChanged, and on failure the same callback gets
     * null, so the view must treat null as a failed page.
     */
    public void loadWorksByAuthor(String token, String gindex, int page, int pageSize) {
        api.getPageByAuthorGame(token, gindex, page, pageSize)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<WorksBean>() {
                    @Override
                    protected void onSuccess(WorksBean result) {
                        getView().notifyWorksChanged(result);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, String error) {
                        getView().notifyWorksChanged(null);
                    }
                });
    }

    /**
     * Mirrors loadWorksByAuthor but reports through notifyWorksSelected, which again gets null on
     * failure.
     */
    public void loadRelatedWorks(String token, String gindex, int page, int pageSize) {
        api.getPageByRelatedGame(token, gindex, page, pageSize)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<WorksBean>() {
                    @Override
                    protected void onSuccess(WorksBean result) {
                        getView().notifyWorksSelected(result);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, String error) {
                        getView().notifyWorksSelected(null);
                    }
                });
    }

    /**
     * Every caller shown passes gindex 0 and isNeedRefresh true, and praise_num is nonzero only
     * for a praise. A null result is dropped silently with no error shown, as is any result when
     * the view is null or the presenter is detached.
     */
    public void handleActionResult(DataMiniBean result, int mark, int gindex, boolean isNeedRefresh, int praise_num) {
        if (result != null) {
            if (getView() == null || detached) return;
            getView().applyActionResult(mark, gindex, isNeedRefresh, praise_num);
        }
    }

    /**
     * Shared by the onFailure paths, it shows the message string that ResultObserver supplies, and
     * only while a view is attached.
     */
    public void showError(String error) {
        if (getView() == null || detached) return;
        getView().showMessage(error);
    }
}
