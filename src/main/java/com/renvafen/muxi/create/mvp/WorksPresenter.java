/*
 * Drives the works screen: each load method runs one WorksApi call off the main thread and
 * delivers the result to the attached WorksView on the main thread. The RxJava methods run their
 * call on a fresh thread via subscribeOn(Schedulers.newThread()) and switch back with
 * observeOn(mainThread()). They also register their Disposable in the inherited
 * compositeDisposable. The two upload methods use a bare Thread plus mainHandler instead and are
 * not tracked there. Several callbacks cast getView() to CreateWorksListFragment, so the attached
 * view must be of that class.
 */
package com.renvafen.muxi.create.mvp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.utils.imagepicker.ImageUploader;
import com.renvafen.muxi.commonbase.utils.imagepicker.bean.UpImageBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.create.CreateWorksListFragment;
import com.renvafen.muxi.create.bean.CreateWorksBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class WorksPresenter extends BasePresenter<WorksView> {
    /**
     * Posts upload results from the worker threads back to the main looper, where the view calls
     * are made.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private WorksApi api;
    /**
     * Stops loadWorks from starting overlapping requests. It is set before a request starts and
     * cleared only in the success branch that shows works or in the error handler.
     */
    private boolean loading = false;

    public WorksPresenter() {
        api = new WorksApi();
    }

    /**
     * 拉取创作列表
     */
    public void loadWorks(final String url, final int page, final String pageSize, final String token) {
        if (loading) {
            return;
        }
        loading = true;
        // The mapper ignores the emitted url value and uses the captured parameters instead.
        // just() only starts the chain, so that map runs on the subscribeOn thread.
        Disposable disposable = Observable.just(url)
                .map(new Function<String, CreateWorksBean>() {
                    @Override
                    public CreateWorksBean apply(String s) {
                        if (api != null) {
                            // A null from fetchWorkList means a non-ok response or an exception.
                            // Otherwise the response data is converted to a CreateWorksBean
                            // through a Gson JSON round trip.
                            DResult dResult = api.fetchWorkList(url, page, pageSize, token);
                            if (dResult != null) {
                                Gson gson = new Gson();
                                CreateWorksBean bean = gson.fromJson(gson.toJson(dResult.getData()), CreateWorksBean.class);
                                return bean;
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CreateWorksBean>() {
                    @Override
                    public void accept(CreateWorksBean bean) {
                        // When the presenter is detached, the pending load-more flag is cleared
                        // and nothing is shown; loading stays true on this path.
                        if (detached) {
                            //如果已经取消
                            ((CreateWorksListFragment) getView()).setLoadMorePending(false);
                            return;
                        }
                        if (bean == null) {
                            ((CreateWorksListFragment) getView()).setLoadMorePending(false);
                            return;
                        }
                        loading = false;

                        ((CreateWorksListFragment) getView()).mainActivity.onStatus(false, "");
                        getView().showWorks(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any exception in the chain lands here. loading is reset so that a later
                        // loadWorks can run, and the fragment shows its empty state.
                        loading = false;
                        ((CreateWorksListFragment) getView()).setLoadMorePending(false);
                        ((CreateWorksListFragment) getView()).showEmptyState(true);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 删除作品
     */
    public void deleteWork(final String token, final String sign, final String projectId) {
        Disposable disposable = Observable.just("")
                .map(new Function<String, DResult>() {
                    @Override
                    public DResult apply(String s) throws Exception {
                        // RxJava 2 rejects a null returned from map. A null from deleteProject
                        // therefore ends in the empty error handler below, and the view gets no
                        // callback.
                        return api.deleteProject(token, sign, projectId);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DResult>() {
                    @Override
                    public void accept(DResult dResult) throws Exception {
                        // For a non-ok response, the server message text from
                        // getMessage().getContext() is shown.
                        if (dResult.isOk()) {
                            getView().onDeleteSucceeded();
                        } else {
                            getView().showMessage(dResult.getMessage().getContext());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 上传图片
     */
    public void uploadImage(final String token,
                                   final String sign,
                                   final int type,
                                   final String path,
                                   final String projectId) {
        // This raw thread is not added to compositeDisposable, so leaving the screen does not stop
        // it. The main-thread callback checks getView() for null instead of checking the detached
        // flag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UpImageBean bean = ImageUploader.getInstance()
                        .uploadImageWithProject(token, sign, type, path, projectId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            ((CreateWorksListFragment) getView()).onCoverUploaded(bean);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 图片上传后的结果处理
     */
    public void uploadImageResult(final String token,
                                         final String sign,
                                         final String projectId,
                                         final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null result is reported to the fragment as a failed cover change, the same as
                // a non-ok result.
                final DResult result = ImageUploader.getInstance()
                        .submitImageUrl(token, sign, projectId, url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            if (result != null) {
                                ((CreateWorksListFragment) getView()).onCoverModified(result.isOk());
                            } else {
                                ((CreateWorksListFragment) getView()).onCoverModified(false);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 获取填充Banner
     */
    public void loadAdBanners(final String token) {
        Disposable disposable = Observable.just("")
                .map(unused -> api.getAdBanners(token))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Results that arrive after the presenter is detached are dropped.
                    if (!detached) {
                        getView().showAdBanners(list);
                    }
                }, throwable -> {
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 获取填充教程
     */
    public void loadTutorials(String token) {
        // A failed or non-ok request still calls showTutorials, with the empty fallback list from
        // getTutorials.
        Disposable disposable = Observable.just("")
                .map(unused -> api.getTutorials(token))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (!detached) {
                        getView().showTutorials(list);
                    }
                }, throwable -> {
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 获取通知
     */
    public void loadNotices(final String token) {
        // As with tutorials, getUserNotices falls back to an empty list, so showNotices still runs
        // after a failed request unless the presenter is detached.
        Disposable disposable = Observable.just("")
                .map(unused -> api.getUserNotices(token))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (!detached) {
                        getView().showNotices(list);
                    }
                }, throwable -> {
                });
        compositeDisposable.add(disposable);
    }

}
