/*
 * Runs the model's blocking requests on RxJava's io scheduler and delivers the results to the
 * attached CollectionView on the main thread. Each subscription is added to the
 * compositeDisposable inherited from BasePresenter. A successful listing is converted into a
 * CollectionWorksBean and passed to showWorks. A successful restore asks the view to reload
 * through onRefreshRequested.
 */
package com.renvafen.muxi.create.collection.mvp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.create.bean.CollectionWorksBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CollectionPresenter extends BasePresenter<CollectionView> {

    private CollectionModel model;

    public CollectionPresenter() {
        this.model = new CollectionModel();
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadWorks(String url, int page, String pageSize, String token) {
        // The network call runs on the io scheduler, and the consumers run on the main thread,
        // where view updates are allowed.
        Disposable disposable = Observable.just(url)
                .map(new Function<String, DResult>() {
                    @Override
                    public DResult apply(String s) {
                        return model.fetchWorks(page, pageSize, token);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DResult>() {
                    @Override
                    public void accept(DResult dResult) {
                        // A response that is not ok is dropped, so the view keeps its current rows
                        // and its load-more footer state.
                        if (dResult.isOk()) {
                            Gson gson = new Gson();
                            // dResult.getData returns an untyped structure, so it is serialized
                            // back to JSON and parsed again as CollectionWorksBean.
                            CollectionWorksBean collectionWorksBean =gson.fromJson(gson.toJson(dResult.getData()), CollectionWorksBean.class);
                            getView().showWorks(collectionWorksBean);
                        }
                    }
                }, new Consumer<Throwable>(){
                    @Override
                    public void accept(Throwable throwable) {
                        // This runs on any error in the chain, including RxJava 2 rejecting a null
                        // result from fetchWorks. The view shows a failure message and then its
                        // empty state.
                        getView().showMessage("获取数据失败");
                        getView().showWorks(null);
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void restoreWork(String token, String sign, String projectId) {
        Disposable disposable = Observable.just("")
                .map(new Function<String, DResult>() {
                    @Override
                    public DResult apply(String s) throws Exception {
                        return model.restoreWork(token, sign, projectId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DResult>() {
                    @Override
                    public void accept(DResult dResult) throws Exception {
                        // Only a successful restore triggers the reload, which fetches page 1
                        // again so the restored work disappears from the list.
                        if (dResult.isOk()) {
                            getView().onRefreshRequested();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        compositeDisposable.add(disposable);
    }
}
