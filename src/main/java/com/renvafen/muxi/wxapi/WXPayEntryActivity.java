/*
 * Receives the WeChat Pay result when the payment app returns to this one and turns it into a
 * result code for the app: 1 success, 2 cancel, 3 failure, 4 unconfirmed after querying the order.
 * Each code reaches the dialog's static one-shot listener through notifyPayResult, and reaches the
 * charge screen through its setters when that screen is open. A zero error code starts a query of
 * the order number cached in PayCache, and only the query callback settles success or timeout.
 */
package com.renvafen.muxi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.charge.dialog.WaysDialog;
import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;
import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayRequestBean;
import com.renvafen.muxi.commonbase.charge.queryorder.mvp.QueryOrderPresenter;
import com.renvafen.muxi.commonbase.charge.queryorder.mvp.data.QueryOrderBean;
import com.renvafen.muxi.commonbase.charge.wxpay.PayCache;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.charge.ChargePager;
import com.renvafen.muxi.main.charge.member.VipMemberPager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付入口
 */


public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having run first.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Hands the launching intent to the SDK, which calls back onReq or onResp on this
        // activity.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new result, then dispatches
        // it the same way onCreate does.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only payment responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types fall through with nothing done and the activity left open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 goes to the order query, -1 maps to failure code 3, and any other value,
            // such as a user cancel, maps to code 2.
            if (resp.errCode == 0) {
                QueryOrderPresenter queryOrderPresenter = new QueryOrderPresenter(this);
                queryOrderPresenter.onStatus(false, "");
                queryOrderPresenter.queryOrder(PayCache.payResults.get("payresult").orderNo);

                queryOrderPresenter.setCallback(new QueryOrderPresenter.QueryOrderCallback() {
                    // Read once when the callback object is built, so it holds the request cached
                    // at that moment. Both handlers use it to rebuild the goods for the member
                    // screen.
                    PayRequestBean payRequest = PayCache.payRequests.get("payrequest");
                    @Override
                    public void onSuccess(QueryOrderBean queryOrderBean) {
                        ToastUtils.show(WXPayEntryActivity.this, CommonUtils.getAppString(R.string.charge_success));
                        refreshUserInfo();
                        // The listener is notified before finish. The charge screen is then marked
                        // 1/1/1 and closed, while the member screen, if open, shows its buy dialog
                        // with the new expiry date.
                        notifyPayResult(true, 1, queryOrderBean.getData().getOverdueDate());
                        finish();
                        if (BaseApplication.getInstance().getActivity(ChargePager.class) instanceof ChargePager) {
                            ChargePager chargePager = (ChargePager) BaseApplication.getInstance().getActivity(ChargePager.class);
                            chargePager.setResultCode(1);
                            chargePager.setStatus(1);
                            chargePager.setSuccess(1);
                            BaseApplication.getInstance().finishActivity(ChargePager.class);
                        }
                        if (BaseApplication.getInstance().getActivity(VipMemberPager.class) instanceof VipMemberPager){
                            VipMemberPager vipMemberPager = (VipMemberPager) BaseApplication.getInstance().getActivity(VipMemberPager.class);
                            GoodsBean goodsBean = new GoodsBean(payRequest.goodsName, (int)payRequest.orderPrice, payRequest.goodsNum, payRequest.goodsType);
                            vipMemberPager.showBuyDialog(goodsBean, true, queryOrderBean.getData().getOverdueDate());
                        }
                    }
                    @Override
                    public void onTimeout() {
                        // Unconfirmed orders use code 4. Instead of being closed, the charge
                        // screen keeps the order number and is set to show the failure when it
                        // resumes.
                        notifyPayResult(false, 4, null);
                        finish();
                        if (BaseApplication.getInstance().getActivity(ChargePager.class) instanceof ChargePager) {
                            ChargePager chargePager = (ChargePager) BaseApplication.getInstance().getActivity(ChargePager.class);
                            chargePager.setOrderNumber(PayCache.payResults.get("payresult").orderNo);
                            chargePager.setShowFailOnResume(true);
                            chargePager.setStatus(4);
                            chargePager.setSuccess(0);
                        }
                        if (BaseApplication.getInstance().getActivity(VipMemberPager.class) instanceof VipMemberPager){
                            VipMemberPager vipMemberPager = (VipMemberPager) BaseApplication.getInstance().getActivity(VipMemberPager.class);
                            GoodsBean goodsBean = new GoodsBean(payRequest.goodsName, (int)payRequest.orderPrice, payRequest.goodsNum, payRequest.goodsType);
                            vipMemberPager.showBuyDialog(goodsBean, false, null);
                        }
                    }
                });
            } else if (resp.errCode == -1) {
                notifyPayResult(false, 3, CommonUtils.getAppString(R.string.charge_fail));
                updateChargePager(3, 0);
                ToastUtils.show(this, CommonUtils.getAppString(R.string.charge_fail));
                finish();
            } else {
                notifyPayResult(false, 2, CommonUtils.getAppString(R.string.charge_cancel));
                updateChargePager(2, 0);
                ToastUtils.show(this, CommonUtils.getAppString(R.string.charge_cancel));
                finish();
            }
        }
    }

    public void notifyPayResult(boolean success, int code, String data) {
        // Cleared right after use, so only the first result after a listener is set reaches it;
        // later calls do nothing until one is set again.
        if (WaysDialog.resultListener != null) {
            WaysDialog.resultListener.onResult(success, code, data);
            WaysDialog.resultListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void refreshUserInfo() {
        final User user = BaseApplication.getInstance().getUserInfo();
        if (user != null) {//更新用户信息
            // The user fetch runs on a new thread, so the callback that calls this does not wait
            // for it.
            Runnable r = () -> user.getUserInfo(BaseApplication.getInstance().getConfig());
            new Thread(r).start();
        }
    }

    public void updateChargePager(int status, int success) {
        // instanceof is false for null, so nothing is set when no ChargePager is tracked.
        if (BaseApplication.getInstance().getActivity(ChargePager.class) instanceof ChargePager) {
            ChargePager chargePager = (ChargePager) BaseApplication.getInstance().getActivity(ChargePager.class);
            chargePager.setStatus(status);
            chargePager.setSuccess(success);
        }
    }
}
