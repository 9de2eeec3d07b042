/*
 * Base for maker-tool presenters. It holds the attached view, an optional local data store that
 * subclasses assign in initModel, a main-thread Handler and a CompositeDisposable of running
 * requests. attachView and detachView mark the view's lifetime, and the view-facing helpers check
 * isViewAttached first, so their calls after detachView are dropped. execute runs a
 * RequestCallback's getParams and doInBackground on the RxJava io scheduler. It then delivers
 * onResult or onError on the main thread, unless the presenter has been detached in the meantime.
 */
package com.renvafen.muxi.maker.basemvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.maker.basemvp.file.LocalDataStore;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 制作工具presenter的基类：持有view、本地数据和请求订阅
 */
public abstract class BasePresenter {
    protected BaseMvpView view;
    /** 本地数据（.bin文件） */
    protected LocalDataStore dataHolder;
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected boolean detached;
    protected CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter() {
        // initModel runs from the constructor before subclass field initializers have run, so a
        // subclass that assigns dataHolder there must not rely on its own initialized fields.
        initModel();
    }

    public abstract void initModel();

    public boolean isViewAttached() {
        // Both checks are needed: view is null before the first attachView, and detached is true
        // after detachView.
        return view != null && !detached;
    }

    public void attachView(BaseMvpView view) {
        this.view = view;
        detached = false;
    }

    public void detachView() {
        view = null;
        detached = true;
        // A null token removes every pending callback and message on handler, so nothing queued
        // runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
        // clear disposes every request added by execute but leaves the container usable, so a
        // later attachView can start new requests.
        disposables.clear();
    }

    public BaseMvpView getView() {
        return view;
    }

    public void setData(IMakeBean bean) {
        // dataHolder stays null unless initModel assigns it; setData, readLocal and deleteLocal
        // then do nothing.
        if (dataHolder != null) {
            dataHolder.setData(bean);
        }
    }

    public void readLocal(String key) {
        if (dataHolder != null) {
            dataHolder.readLocal(key);
            // The read result is taken back from the store; nothing is shown when it is null or
            // when no view is attached.
            IMakeBean data = dataHolder.getData();
            if (data != null && isViewAttached()) {
                view.showData(data);
            }
        }
    }

    public void deleteLocal(String key) {
        if (dataHolder != null) {
            dataHolder.deleteLocal(key);
        }
    }

    public void showMessage(String msg) {
        if (isViewAttached()) {
            view.showMessage(msg);
        }
    }

    /** 请求出错：记日志，关加载框并提示 */
    public void handleError(String tag, String msg) {
        log(tag, msg);
        if (isViewAttached()) {
            // The loading indicator is closed (false) before the error text is shown.
            view.onStatus(false, "");
            view.showMessage(msg);
        }
    }

    public void log(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    /**
     * 在io线程取参数并请求，在主线程回调结果
     */
    public <P, R> void execute(final RequestCallback<P, R> callback) {
        // just("") only supplies one item to start the chain and its value is ignored. Because
        // subscribeOn covers the whole chain, both getParams and doInBackground run on the io
        // scheduler.
        disposables.add(Observable.just("").map(new Function<String, R>() {
            @Override
            public R apply(String s) throws Exception {
                return callback.doInBackground(callback.getParams());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<R>() {
            @Override
            public void accept(R result) throws Exception {
                // Only detached is checked, not isViewAttached, so results are still delivered
                // when no view was ever attached.
                if (!detached) {
                    callback.onResult(result);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An exception thrown by getParams or doInBackground ends up here; because an
                // error consumer is given, RxJava does not rethrow it.
                if (!detached) {
                    callback.onError(throwable);
                }
            }
        }));
    }

    /**
     * The caller supplies all four steps: getParams and doInBackground run off the main thread,
     * onResult and onError run on it.
     */
    public interface RequestCallback<P, R> {
        P getParams();

        R doInBackground(P params);

        void onResult(R result);

        void onError(Throwable throwable);
    }
}
