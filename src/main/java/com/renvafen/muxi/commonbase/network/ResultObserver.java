/*
 * An Rx Observer that unpacks DResult responses. Successful results pass their data to onSuccess.
 * Failed results become an ApiException, which goes through onError so that all failures are
 * turned into one message string for onFailure.
 */
package com.renvafen.muxi.commonbase.network;

import android.text.TextUtils;

import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class ResultObserver<T> implements Observer {
    private String errorMessage;
    private Disposable disposable;

    @Override
    public void onNext(Object result) {
        // Unchecked cast; the upstream must emit DResult values.
        DResult<T> _result = (DResult<T>) result;
        handleResult(_result);
    }


    @Override
    public void onSubscribe(Disposable d) {
        disposable = new CompositeDisposable();
    }

    public void handleResult(DResult<T> result) {
        // Example: a failed result with no message bean and a null msg gives the fallback text
        // with code 0, and onError then takes the text back from the ApiException.
        if (!result.isOk()) {
            DResult.MessageBean messageBean = result.getMessage();
            ApiException apiException = new ApiException();
            String msg = "";
            if (messageBean != null) {
                msg = messageBean.getContext();
                apiException.setCode(messageBean.getCode());
            } else {
                // 获取msg字段
                msg = result.getMsg() != null ? result.getMsg() : "服务器异常";
            }
            apiException.setErrorMessage(msg);
            onError(apiException);
        } else {
            onSuccess(result.getData());
        }
    }

    protected abstract void onSuccess(T t);


    @Override
    public void onError(Throwable e) {
        if (e instanceof IOException) {
            // Network I/O failures show the app's localized network-error string, not the
            // exception text.
            errorMessage = CommonUtils.getAppString(R.string.muxi_net_error);
        } else if (e instanceof HttpException) {
            // For non-2xx HTTP responses this is the response's status message.
            errorMessage = ((HttpException) e).response().message();
        } else if (e instanceof ApiException) {
            errorMessage = ((ApiException) e).getErrorMessage();
        } else {
            errorMessage = !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "unknown error";
        }
        onFailure(e, errorMessage);
    }

    protected abstract void onFailure(Throwable e, String msg);

    @Override
    public void onComplete() {
        LogUtils.info("MxObserver", "执行完成");
    }
}
