/*
 * Loads and updates the user's auto-buying work settings for a view, talking to the community
 * service through PurchaseOptionsApi. The constructor builds a Retrofit client on the
 * application's community URL and creates the API proxy that both request methods use. Each
 * request runs through the shared scheduler transformer, and its outcome goes to whichever view is
 * attached when it arrives; if there is no view, the outcome is skipped.
 */
package com.renvafen.muxi.main.self.setting.autobuyoption.mvp;

import kotlin.jvm.internal.Intrinsics;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.network.ResultObserver;
import com.renvafen.muxi.commonbase.network.RetrofitClient;
import com.renvafen.muxi.commonbase.network.SchedulerTransformer;
import com.renvafen.muxi.main.self.setting.autobuyoption.PurchaseOptions;
import com.renvafen.muxi.main.self.setting.autobuyoption.bean.EmptyResult;
import com.renvafen.muxi.main.self.setting.autobuyoption.bean.WorkListBean;

public final class PurchaseOptionsPresenter extends BasePresenter<PurchaseOptionsView> {
    /**
     * Created once in the constructor and shared by both request methods.
     */
    private PurchaseOptionsApi api;
    private RetrofitClient mxRetrofit;

    public PurchaseOptionsPresenter() {
        BaseApplication application = BaseApplication.getMainApplication();
        Intrinsics.checkExpressionValueIsNotNull((Object) application, "BaseApplication.getMainApplication()");
        this.mxRetrofit = new RetrofitClient(application.getWebConfig().communityUrl);
        Object requestData = this.mxRetrofit.createService(PurchaseOptionsApi.class);
        Intrinsics.checkExpressionValueIsNotNull(requestData, "mxRetrofit.requestData(P…seOptionsApi::class.java)");
        this.api = (PurchaseOptionsApi) requestData;
    }

    public final void loadAutoBuyingWorks(String authToken, int page) {
        Intrinsics.checkParameterIsNotNull(authToken, "token");
        // Mask 4 replaces the null pageSize with "20" while the caller's page passes through
        // unchanged, so every call asks for pages of size "20".
        PurchaseOptionsApi.PurchaseOptionsApiDefaults.fetchAutoBuyingWorks(this.api, authToken, page, null, 4, null).compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<WorkListBean>() {
            protected void onSuccess(WorkListBean t) {
                // Only a view that is a PurchaseOptions receives the list through showError; any
                // other view type, or no view, leaves the result unused.
                PurchaseOptions view = (PurchaseOptions) (!(PurchaseOptionsPresenter.this.getView() instanceof PurchaseOptions) ? null : PurchaseOptionsPresenter.this.getView());
                if (view != null) {
                    view.showError(t);
                }
            }

            protected void onFailure(Throwable e, String errorMsg) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
                // The attached view can be null, so the error text is shown only when a view
                // exists.
                PurchaseOptionsView view = PurchaseOptionsPresenter.this.getView();
                if (view != null) {
                    view.showMessage(errorMsg);
                }
            }
        });
    }

    public final void updateAutoBuying(String authToken, String gindex, int isAutoPurchase) {
        Intrinsics.checkParameterIsNotNull(authToken, "token");
        Intrinsics.checkParameterIsNotNull(gindex, "gindex");
        // isAutoPurchase is sent unchanged as is_auto_buying for the work identified by gindex,
        // and no local state is updated.
        this.api.updateAutoBuying(authToken, gindex, isAutoPurchase).compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<EmptyResult>() {
            protected void onFailure(Throwable e, String errorMsg) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
                PurchaseOptionsView view = PurchaseOptionsPresenter.this.getView();
                if (view != null) {
                    view.showMessage(errorMsg);
                }
            }

            // Success needs no action; only failures reach the user, as a message.
            protected void onSuccess(EmptyResult result) {
            }
        });
    }
}
