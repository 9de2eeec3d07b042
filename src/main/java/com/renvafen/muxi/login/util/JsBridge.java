/*
 * Exposes native services to JavaScript running in a WebView. Each @JavascriptInterface method can
 * be called by the page, and results come back either as return values or as javascript: URLs
 * loaded into the same view. Login state is read from the application's cached User, and
 * third-party logins go through ThirdPartyLoginListener, which reports back through onLoginSuccess
 * and onMessage. Sharing and payment open dialogs whose outcome is reported to a JS function named
 * by the page. Navigation and page events are forwarded to a JsBridgeCallback that the host
 * registers with setCallback.
 */
package com.renvafen.muxi.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.charge.dialog.ChargeResultListener;
import com.renvafen.muxi.commonbase.charge.dialog.ChargeSubmitCallback;
import com.renvafen.muxi.commonbase.charge.dialog.MemberResultDialog;
import com.renvafen.muxi.commonbase.charge.dialog.WaysDialog;
import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;
import com.renvafen.muxi.commonbase.protocol.AppConstants;
import com.renvafen.muxi.commonbase.sensors.SensorsTracker;
import com.renvafen.muxi.commonbase.share.ShareDialog;
import com.renvafen.muxi.commonbase.share.bean.ShareBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.MetaDataReader;
import com.renvafen.muxi.login.R;
import com.renvafen.muxi.login.thirdlogin.ThirdPartyLoginListener;
import com.renvafen.muxi.login.model.ThirdUserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.util.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ThirdLoginListener so the login helper created in the constructor can hand its
 * results straight back to this bridge.
 */
public class JsBridge implements ThirdPartyLoginListener.ThirdLoginListener {

    /**
     * Used for dialogs, toasts, intents and resources; setSensorProperties casts it to Activity,
     * so that call only works with an Activity context.
     */
    private Context mContext;
    private JsBridgeCallback mJsBridgeCallback;
    private Float ratio = 2.0f;
    /**
     * Cached user; isLogin, getLoginInfo and getUserInfo re-read it from BaseApplication on each
     * call rather than relying on the value taken at construction.
     */
    private User user;
    private ThirdPartyLoginListener loginListener;
    /**
     * Target of every javascript: call this bridge injects, and the source of the page URL opened
     * when sharing is cancelled.
     */
    private WebView webView;

    /**
     * Passing this to ThirdPartyLoginListener makes onLoginSuccess and onMessage the receivers of
     * third-party login results.
     */
    public JsBridge(Context mContext, WebView webView) {
        this.mContext = mContext;
        this.webView = webView;
        user = BaseApplication.getInstance().getUserInfo();
        //初始化第三方登录
        loginListener = new ThirdPartyLoginListener(this);

    }

    @JavascriptInterface
    public boolean isLogin() {
        // Re-read on each call so a login or logout made elsewhere is seen; a user whose token is
        // null or empty counts as logged out.
        user = BaseApplication.getInstance().getUserInfo();
        if (user != null) {

            if (!TextUtils.isEmpty(user.token)) {
                return true;
            }
        }
        return false;
    }

    @JavascriptInterface
    public void finishPage() {

        // Only forwards to the host as a refresh request; nothing is closed here, and the call is
        // dropped if no callback is set.
        if (mJsBridgeCallback != null) {
            mJsBridgeCallback.onRefreshRequested();
        }
    }

    @JavascriptInterface
    public String getLoginInfo() {
        // Stays empty when no user is cached, so the page gets an empty string instead of JSON;
        // otherwise it gets an object with uid, token and user_name.
        String info = "";
        user = BaseApplication.getInstance().getUserInfo();

        try {
            if (user != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getUid());
                jsonObject.put("token", user.token);
                jsonObject.put("user_name", user.getNickName());
                info = jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    @JavascriptInterface
    public void jumpToHomePageTotalWorks() {

        if (mJsBridgeCallback != null) {
            mJsBridgeCallback.jumpToHomePage();
        }
    }

    //=========================app分享成功后给h5添加js回调========================
    public void shareToWeChat(final ShareBean shareBean) {

        // The installed check comes first, so on a device without WeChat only a toast appears and
        // the page's share callback is never called.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "");
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.show(mContext, CommonUtils.getAppString(R.string.phone_not_have_weichat));
            return;
        }
        // The page's callback is called with true as soon as WeChat is found, before the message
        // is built or sent; for example, shareCallback "onShared" loads javascript:onShared(true).
        SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:" + shareBean.shareCallback + "(true)");

        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        // Sends a mini program card; shareBean.path serves both as the fallback web page and as
        // the page path opened inside the mini program.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareBean.path;
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramObj.path = shareBean.path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页

        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareBean.shareTitle;                    // 小程序消息title
        msg.description = shareBean.shareDes;               // 小程序消息desc


        // Loading the thumbnail blocks on a network fetch, so the load and the send run on a new
        // thread instead of the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = loadThumbnail(shareBean.shareCover);
                msg.setThumbImage(bitmap);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds gives each request its transaction id, distinct
                // unless two shares start in the same millisecond.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;

                wxapi.sendReq(req);
            }
        }).start();

    }

    /**
     * Blocks until Glide returns the image sized 375 by 300 or fails; a failure is printed and
     * null is returned. Because it waits on get(), it must run off the main thread, which is why
     * shareToWeChat calls it from a worker.
     */
    private Bitmap loadThumbnail(String imgUrl) {

        Bitmap bitmap = null;
        try {
            bitmap = (Bitmap) Glide.with(mContext)
                    .load(imgUrl)
                    .asBitmap()
                    .into(375, 300).get();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @JavascriptInterface
    public void h5PagerShare(final String data) {

        try {
            // Malformed JSON throws and is caught below, so the page gets no feedback; a null
            // bean, as Gson returns for a null or empty string, just skips the dialog.
            final ShareBean shareBean = new Gson().fromJson(data, ShareBean.class);

            if (shareBean != null) {

                final ShareDialog shareDialog = new ShareDialog(mContext, shareBean);
                shareDialog.setShareListener(new ShareDialog.ShareResultListener() {
                    @Override
                    public void onShareResult(int state) {
                        // State 1 is the only one that triggers the WeChat share; every state
                        // still reaches the report and dismiss below.
                        if (state == 1) {
                            //统一处理分享成功后调用js
                            shareToWeChat(shareBean);

                        }

                        shareDialog.reportShareCount();
                        shareDialog.dismissDialog();
                    }

                    @Override
                    public void onShareCancelled() {
                        // On cancel, the current page address is handed to the system as a VIEW
                        // intent, so another app such as a browser may open it.
                        if (webView != null) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(webView.getUrl());
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                        }
                    }
                });

                shareDialog.showDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @JavascriptInterface
    public void setSensorProperties() {

        // sendSensorsBaseData loads a URL into the WebView, so it is moved onto the UI thread; a
        // Context that is not an Activity fails the cast, and the error is only printed.
        try {

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    sendSensorsBaseData();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置神策的基础配置
     */

    public void sendSensorsBaseData() {

        try {

            //网络状态
            String sensorNet = NetworkUtils.networkType(mContext);

            // Collects the base properties for the page's analytics: platform, channel, package,
            // version code, device model, OS version, manufacturer, network type and app name,
            // each as a string.
            JSONObject properties = new JSONObject();
            properties.put("plat", "Android");
            //渠道
            properties.put("channel", BaseApplication.getAppInfo().getChannelId(mContext));
            //包名
            properties.put("pack_name", BaseApplication.getAppInfo().getPackageName());
            //版本号
            properties.put("ver_code", String.valueOf(BaseApplication.getAppInfo().getVersionCode()));
            //设备名称
            if (TextUtils.isEmpty(Build.MODEL)) {
                properties.put("device_name", "UNKNOWN");
            } else {
                properties.put("device_name", Build.MODEL.trim());
            }
            //Android 操作系统版本号
            String OS_VERSION = Build.VERSION.RELEASE == null ? "UNKNOWN" : Build.VERSION.RELEASE;
            properties.put("sys_ver", OS_VERSION);
            //设备制造商
            properties.put("manufacturer", DeviceUtils.getManufacturer());
            //网络类型
            properties.put("net_type", sensorNet.equals("NULL") ? "network_unknown" : sensorNet);

            //应用名称
            String appName = CommonUtils.getAppString(R.string.app_name);
            properties.put("app_name", appName);

            // The JSON is spliced in as a literal argument, so the page must already define
            // window.setSensorsBaseData.
            SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:window.setSensorsBaseData(" + properties.toString() + ")");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page passes 1 to ask that the ad not be shown again, and any other value closes it
     * normally. The callback is used here without a null check, so setCallback must run before the
     * page calls closeAd or goBack.
     */
    @JavascriptInterface
    public void closeAd(int noRemind) {
        //关闭广告页面
        mJsBridgeCallback.closeAdView(noRemind == 1);
    }

    @JavascriptInterface
    public void goBack() {
        mJsBridgeCallback.goBackPage();
    }

    //==============================支付=============================
    @JavascriptInterface
    public void h5ChargePay(final String goodsBean, final String js) {

        // The second argument names a page function, which is called with the boolean payment
        // outcome.
        GoodsBean bean = new Gson().fromJson(goodsBean, GoodsBean.class);
        startPay(js, bean);
    }

    /**
     * Shows the payment-method dialog for goodsBean and reports each outcome to js. Any code other
     * than -1 also shows MemberResultDialog, whose resubmit restarts this method with the goods it
     * returns, so retries can chain.
     */
    private void startPay(final String js, final GoodsBean goodsBean) {
        WaysDialog waysDialog = new WaysDialog(mContext, goodsBean);
        waysDialog.setCallback(new ChargeResultListener() {
            @Override
            public void onResult(boolean result, int code, String tips) {

                // With no WebView, both the result dialog and the JS call are skipped. For
                // example, result false with js "payDone" loads javascript:payDone(false).
                if (webView != null) {
                    if (code != -1) {
                        new MemberResultDialog(mContext, goodsBean, result, tips, new ChargeSubmitCallback() {
                            @Override
                            public void onSubmit(GoodsBean goodsBean) {
                                startPay(js, goodsBean);
                            }
                        }, 0);
                    }

                    //webview调用js方法
                    SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:" + js + "(" + result + ")");
                }

            }
        });
        waysDialog.show();
    }
    //==============works back file 返回成功===========

    @JavascriptInterface
    public void workBackFileSuccess() {
        if (mJsBridgeCallback != null) {
            mJsBridgeCallback.onBackFileSuccess();
        }
    }

    //==============works release 发布成功===========

    @JavascriptInterface
    public void workReleaseSuccess() {
        if (mJsBridgeCallback != null) {
            mJsBridgeCallback.onReleaseSuccess();
        }
    }

    @JavascriptInterface
    public String getPackageName() {
        // Returns an empty string when app info is unavailable.
        if (BaseApplication.getAppInfo() != null) {
            return BaseApplication.getAppInfo().getPackageName();
        }
        return "";
    }

    /**
     * Called by the page after it logs in, with the whole profile as separate arguments. The token
     * and profile are written into the cached user, the host is notified, analytics is linked to
     * the uuid, and the user is saved locally. Any exception, including a missing cached user, is
     * printed and stops the remaining steps.
     */
    @JavascriptInterface
    public void getUserInfo(
            String token, int authorizeType, long uuid,
            String nickName, String avatarSrc, String mobile,
            String email, String birth, int gender, int age,
            String sign, String location,
            int certificatedStatus, int level, int exp, long createTime, long updateTime,
            String extra) {

        try {
            user = BaseApplication.getInstance().getUserInfo();
            user.token = token;

            //用户信息
            user.setUserInfo(authorizeType, uuid, nickName, avatarSrc, mobile, email,
                    birth, gender, age, sign, location, certificatedStatus,
                    level, exp, createTime, updateTime, extra);

            if (mJsBridgeCallback != null) {
                mJsBridgeCallback.onUserInfoUpdated();
            }

            //神策关联用户id
            SensorsTracker.login2(BaseApplication.getInstance(), String.valueOf(uuid));
            //保存用户信息到本地
            user.writeLocalUserInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //===========================登录部分js调native=======================

    @JavascriptInterface
    public void thirdLogin(int type) {
        //1qq ,2 微信，3微博
        if (type == 1) {
            // Types other than 1, 2 or 3 are ignored; the result arrives later through
            // onLoginSuccess or onMessage.
            loginListener.authorize(ShareSDK.getPlatform(QQ.NAME));
        } else if (type == 2) {
            loginListener.authorize(ShareSDK.getPlatform(Wechat.NAME));
        } else if (type == 3) {
            loginListener.authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
        }

    }

    @JavascriptInterface
    public String getCompanyName() {
        // Reads the application meta-data entry under AppConstants.SOURCE_KEY; because of the
        // cast, that entry must hold a string.
        String source = (String) MetaDataReader.instance.getMetaData(mContext, AppConstants.SOURCE_KEY);
        return source;
    }

    @JavascriptInterface
    public void androidLoginToken(String token) {

        if (mJsBridgeCallback != null) {
            mJsBridgeCallback.onLoginToken(token);
        }
    }


//==================================打开新页面=================================================

    private void showToast(final String res) {

        ToastUtils.show(mContext, res);
    }

    @JavascriptInterface
    public void openAndroidNewWebView(int style, String url) {

        // Styles 3 and 4 stay with the host and are dropped if no callback is set; every other
        // style opens the /main/qingcheng/detail route with url and style as extras.
        if (style == 3 || style == 4) {

            if (mJsBridgeCallback != null) {
                mJsBridgeCallback.openWebView(style, url);
            }

        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/qingcheng/detail")
                    .withString("url", url)
                    .withInt("style", style)
                    .navigation();
        }

    }

    /**
     * Serialises the profile with Gson and passes it as an object literal to the page's
     * thirdLoginUserInfo. Posting to the view keeps loadUrl on its UI thread, whichever thread
     * delivers the login result.
     */
    @Override
    public void onLoginSuccess(ThirdUserInfo thirdUserInfo) {

        final String userInfoJson = new Gson().toJson(thirdUserInfo);
        webView.post(new Runnable() {
            @Override
            public void run() {
                SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:thirdLoginUserInfo(" + userInfoJson + ")");
            }
        });

    }

    /**
     * Messages from the login helper are shown as toasts.
     */
    @Override
    public void onMessage(String message) {

        showToast(message);

    }

    /**
     * Host side of the bridge: each method is the target of one page call above, and most of those
     * calls check first that a callback is registered.
     */
    public interface JsBridgeCallback {

        //查看新页面
        void openWebView(int style, String url);


        //关闭广告页
        void closeAdView(boolean isChecked);

        //登陆状态
        void onLoginToken(String token);

        //结束页面
        void onRefreshRequested();

        //跳转到首页
        void jumpToHomePage();

        //我的back
        void goBackPage();

        //作品back file
        void onBackFileSuccess();

        //作品发布
        void onReleaseSuccess();

        //用户信息更新
        void onUserInfoUpdated();
    }

    /**
     * Replaces any earlier callback, so a bridge serves one host at a time.
     */
    public void setCallback(JsBridgeCallback callback) {
        mJsBridgeCallback = callback;
    }
}
