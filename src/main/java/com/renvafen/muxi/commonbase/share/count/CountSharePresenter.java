/*
 * Sends a share-count request in the background when the device has a network connection, and logs
 * the outcome on the main thread.
 */
package com.renvafen.muxi.commonbase.share.count;

import android.content.Context;
import android.util.Log;

import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.share.bean.CountShareBean;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CountSharePresenter extends BasePresenter {
    private CountShareApi api;
    private Context context;

    public CountSharePresenter(Context context) {
        this.context = context;
        api = new CountShareApi();
    }

    public void countShare(CountShareBean countShareBean) {
        // With no network the request is dropped without logging or retrying.
        if (NetworkStateUtils.isNetworkAvailable(context)) {
            // The empty string is only a trigger; because of subscribeOn, the map step runs the
            // API call on an io thread, and observeOn delivers the result to the main thread.
            Disposable disposable = Observable.just("").map(map -> api.requestCountShare(countShareBean)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result->{
                        if (result != null) {
                            Log.e("result", result.isOk()+"");
                        }
                    }, throwable -> {
                        Log.e("throwable", throwable.getMessage());
                    });
            // Keeps the subscription in the inherited compositeDisposable alongside the
            // presenter's other requests.
            compositeDisposable.add(disposable);
        }
    }

}
