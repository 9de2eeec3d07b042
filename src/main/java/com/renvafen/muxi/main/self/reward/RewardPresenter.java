/*
 * Runs the reward and profile remote calls off the main thread and passes each result to the
 * attached view. Each public method wraps one call on the shared RewardRemoteSource in an
 * Observable. The map step does the blocking request on a fresh thread, observeOn moves delivery
 * to the Android main thread, and the subscriber hands the result to the view. Several callbacks
 * cast the view to SelfFragment, so those methods need a SelfFragment attached. Errors are logged,
 * except in signIn, where the view is shown a null result.
 */
package com.renvafen.muxi.main.self.reward;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.main.self.SelfFragment;
import com.renvafen.muxi.main.self.bean.ContinuousLoginBean;
import com.renvafen.muxi.main.self.bean.CrystalTaskBean;
import com.renvafen.muxi.main.self.bean.InvitationCodeRewardBean;
import com.renvafen.muxi.main.self.bean.ReaderReward;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class RewardPresenter extends BasePresenter<SelfRewardView> {

    /**
     * The one remote source that every request method uses. Each request runs on its own new
     * thread from Schedulers.newThread().
     */
    private RewardRemoteSource model = new RewardRemoteSource();

    public void signIn(String url, String token) {
        // The emitted url only starts the chain; the lambda ignores it and uses the captured url
        // and token.
        Disposable subscribe = Observable.just(url)
                .map((String s) -> model.requestSignIn(url, token))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DResult dResult) -> {
                    getView().showResult(dResult);
                }, e -> {
                    // On any failure the view gets a null DResult, so showResult must handle null
                    // as the failure case.
                    getView().showResult((DResult)null);
                });
        compositeDisposable.add(subscribe);
    }

    @SuppressLint("CheckResult")
    public void redeemInvitationCode(String url, String invitationCode, String token) {
        // The try only guards building and subscribing the chain. A failure inside the request
        // goes to the error consumer below, not to this catch.
        try {
            Observable.just(url).map(new Function<String, InvitationCodeRewardBean>() {
                @Override
                public InvitationCodeRewardBean apply(String string) {
                    // If model is null, the view still receives a result, an empty
                    // InvitationCodeRewardBean, instead of an error.
                    if (model != null)
                        return model.requestInvitationReward(url, invitationCode, token);
                    return new InvitationCodeRewardBean();
                }

            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<InvitationCodeRewardBean>() {
                        @Override
                        public void accept(InvitationCodeRewardBean bean) {
                            getView().showInvitationReward(bean);
                        }
                    }, (Throwable throwable) -> {
                        LogUtils.d("throwable", throwable.getMessage());
                    });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @SuppressLint("CheckResult")
    public void submitFeedback(String url, String type, String content, String token) {
        try {
            Disposable disposable = Observable.just(url).map(new Function<String, Boolean>() {
                @Override
                public Boolean apply(String s) {
                    // If model is null, the view is told the feedback failed.
                    if (model != null)
                        return model.submitFeedback(url, type, content, token);
                    return false;
                }

            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            // The response arrives asynchronously, so it is dropped if the
                            // presenter was detached or the view is gone by then.
                            if (detached || getView() == null) {
                                return;
                            }
                            getView().showFeedbackResult(aBoolean);
                        }
                    }, (Throwable throwable) -> {
                        LogUtils.d("throwable", throwable.getMessage());
                    });
            compositeDisposable.add(disposable);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * taskBean is not sent to the server. It is passed back unchanged with the boolean result, so
     * the view can tell which task the result belongs to.
     */
    public void completeCrystalTask(String url, int taskId, int crysCount, String token,CrystalTaskBean taskBean){
        Disposable disposable = Observable.just("")
                .map((String s) -> model.completeCrystalTask(url,taskId,crysCount,token))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean b) -> {
                    if (detached||getView()==null) {
                        return;
                    }
                    getView().showCrystalTaskResult(b,taskBean);
                }, (Throwable throwable) -> {
                    LogUtils.d("throwable", throwable.getMessage());
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 获取连续登录信息
     */
    public void loadContinuousLogin(String url, String token) {
        // The empty string only triggers the chain; the request uses the captured url and token.
        Disposable disposable = Observable.just("")
                .map((String s) -> model.requestContinuousLogin(url, token))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ContinuousLoginBean bean) -> {
                    // When the view is still attached, showContinuousLogin runs before initUser,
                    // so the login info is applied before the user section is set up again.
                    if (detached || getView() == null) {
                        return;
                    }
                    ((SelfFragment) getView()).showContinuousLogin(bean);
                    ((SelfFragment) getView()).initUser();
                }, (Throwable throwable) -> {
                    LogUtils.d("throwable", throwable.getMessage());
                });
        compositeDisposable.add(disposable);
    }


    /**
     * 加载晶石任务
     */
    public void loadCrystalTasks(String url,String userType,String token){
        // userType is passed straight to the request. The returned list goes to showCrystalTasks
        // as it is, with no filtering here.
        Disposable disposable = Observable.just("")
                .map((String s) -> model.requestCrystalTasks(url,userType,token))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<CrystalTaskBean> list) -> {
                    if (detached||getView()==null) {
                        return;
                    }
                    getView().showCrystalTasks(list);
                }, (Throwable throwable) -> {
                    LogUtils.d("throwable", throwable.getMessage());
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Makes the same continuous-login request as loadContinuousLogin but ignores the returned
     * bean. A successful response only triggers loadLoginCrystals on the fragment.
     */
    public void refreshLoginView(String url, String token) {
        Disposable subscribe = Observable.just("")
                .map((String s) -> model.requestContinuousLogin(url, token))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ContinuousLoginBean bean) -> {
                            ((SelfFragment) getView()).loadLoginCrystals();
                        }
                        , (Throwable throwable) -> {
                            LogUtils.d("throwable", throwable.getMessage());
                        });
        compositeDisposable.add(subscribe);
    }

    /**
     * 通知后台观看广告
     */
    public void watchAd(String token, String adId) {
        // The request's argument order is token then adId, the reverse of most other calls here.
        Disposable subscribe = Observable.just("")
                .map((String s) -> model.watchAdReward(token, adId))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DResult result) -> {
                    // A result that is not ok is silently ignored: no message is shown and nothing
                    // is refreshed.
                    if (result.isOk()) {
                        // The data is converted to a JSON string with Gson and then parsed into a
                        // JSONObject, so fields can be read whatever type getData returns. If the
                        // JSONObject constructor throws a JSONException, that error goes to the
                        // logging handler below.
                        JSONObject dataJs = new JSONObject(new Gson().toJson((Object) result.getData()));
                        // optString returns an empty string when "context" is missing, so a
                        // message is shown only when the server sends non-empty text. refreshAll
                        // runs either way.
                        if (!TextUtils.isEmpty(dataJs.optString("context")))
                            getView().showMessage(dataJs.optString("context"));
                        ((SelfFragment) getView()).refreshAll();
                    }

                }, (Throwable throwable) -> {
                    LogUtils.d("throwable", throwable.getMessage());
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * The request takes no url or token, unlike the other calls, and the reader reward is passed
     * straight to the fragment.
     */
    public void loadReaderReward(){
        Disposable subscribe = Observable.just("")
                .map((String s) -> model.requestReaderReward())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ReaderReward readerReward) -> {
                    ((SelfFragment)getView()).showReaderReward(readerReward);
                }, (Throwable throwable) -> {
                    LogUtils.d("throwable", throwable.getMessage());
                });
        compositeDisposable.add(subscribe);
    }

}
