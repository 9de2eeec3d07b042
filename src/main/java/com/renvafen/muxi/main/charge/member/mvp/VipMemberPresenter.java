/*
 * Buys daily reading for the member page in the background and hands the result to the
 * VipMemberPager view. A requesting flag lets only one purchase run at a time. Each result or
 * error clears the flag on the main thread, and the subscription is kept in compositeDisposable.
 */
package com.renvafen.muxi.main.charge.member.mvp;

import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.main.charge.member.VipMemberPager;
import com.renvafen.muxi.main.charge.member.bean.BuyDayilyReadingBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 会员页的presenter：用晶石购买每日畅读
 */
public final class VipMemberPresenter extends BasePresenter<MemberApi> {

    private final BuyDailyReadingApi model = new BuyDailyReadingApi();

    private boolean requesting;

    // 默认参数：mask 0x2 时 type 为 "3"，0x4 时 num 为 "100"，0x8 时 buyTime 为 "24"
    public static void requestDailyReading$default(VipMemberPresenter presenter, String url, String type, String num, String buyTime, String token, int mask, Object marker) {
        // Bits 0x1 and 0x10 are never checked, so url and token always pass as given, and marker
        // is ignored. Example: mask 0x6 replaces type with 3 and num with 100 but keeps the
        // caller's buyTime; mask 0 passes all five arguments unchanged.
        presenter.requestDailyReading(url, (mask & 0x2) != 0 ? "3" : type, (mask & 0x4) != 0 ? "100" : num,
                (mask & 0x8) != 0 ? "24" : buyTime, token);
    }

    public final void requestDailyReading(final String url, final String type, final String num, final String buyTime, final String token) {
        // A call made while one is in flight is dropped without any callback, not queued.
        if (requesting) {
            return;
        }
        requesting = true;
        // The just(url) value only starts the chain. The map ignores it and runs the purchase on
        // an io thread, and results are delivered on the main thread. If the purchase returns
        // null, RxJava treats that as an error and the error branch runs.
        Disposable disposable = Observable.just(url)
                .map((String s) -> BuyDailyReadingApi.buyDailyReading$default(model, url, type, num, buyTime, token, null, null, 0x60, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BuyDayilyReadingBean bean) -> {
                    // Cleared before the detach check, so a new purchase can start even if the
                    // view went away.
                    requesting = false;
                    if (detached || getView() == null) {
                        return;
                    }
                    ((VipMemberPager) getView()).onDailyReadingBought(bean);
                    getView().onStatus(false, "");
                }, (Throwable throwable) -> {
                    requesting = false;
                    // The error is only logged; the view learns of the failure through
                    // onDailyReadingBought(null).
                    LogUtils.d("throwable", throwable.getMessage());
                    if (detached || getView() == null) {
                        return;
                    }
                    ((VipMemberPager) getView()).onDailyReadingBought(null);
                    getView().onStatus(false, "");
                });
        compositeDisposable.add(disposable);
    }
}
