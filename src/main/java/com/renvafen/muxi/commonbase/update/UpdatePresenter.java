/*
 * Runs an update check off the main thread and reports the outcome to the attached UpdateView.
 * checkUpdate fetches through UpdateApi on an IO scheduler, then switches to the main thread.
 * There it turns the response data into an UpdateInfoBean and calls showUpdate. The subscription
 * goes into the presenter's compositeDisposable.
 */
package com.renvafen.muxi.commonbase.update;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.bean.UpdateInfoBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class UpdatePresenter extends BasePresenter<UpdateView> {
    private UpdateApi updateApi;

    public UpdatePresenter() {
        this.updateApi = new UpdateApi();
    }

    public void checkUpdate(final String code_num) {
        Disposable disposable = Observable
                .just("")
                .map(new Function<String, DResult>() {
                    @Override
                    public DResult apply(String ignored) throws Exception {
                        // Runs on the IO thread because of subscribeOn. If this returns null,
                        // RxJava 2 signals a NullPointerException to the empty error consumer, and
                        // nothing is shown.
                        DResult dResult = updateApi.requestUpdateInfo(code_num);
                        return dResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DResult>() {
                    @Override
                    public void accept(DResult d) throws Exception {
                        // Responses that are not ok end here without calling the view.
                        if (d.isOk()) {
                            Gson gson = new Gson();
                            // Round-trips the data through JSON so that whatever object getData
                            // holds becomes an UpdateInfoBean; null data serializes to "null" and
                            // parses back to null.
                            UpdateInfoBean updateInfo = gson.fromJson(gson.toJson(d.getData()), UpdateInfoBean.class);
                            if (updateInfo != null) {
                                // A forceUpdate of 0 maps to false, and any other value, such as
                                // 1, maps to true.
                                getView().showUpdate(updateInfo.getDownLoadUrl(),
                                        updateInfo.getForceUpdate() == 0 ? false : true,
                                        updateInfo.getUpdateTip(),
                                        updateInfo.getVerName());
                            } else {
                                getView().showUpdate("", false, "", BaseApplication.getAppInfo().getVersionName());
                            }
                        }
                    }
                },  new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        compositeDisposable.add(disposable);
    }
}
